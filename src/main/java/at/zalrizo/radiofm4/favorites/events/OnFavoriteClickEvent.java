/*
 * Carries a tapped favorite song on the event bus, and FavoritesFragment has a subscriber method
 * for it.
 */
package at.zalrizo.radiofm4.favorites.events;

import at.zalrizo.radiofm4.favorites.models.FavoriteSong;

public class OnFavoriteClickEvent {
    private FavoriteSong favoriteSong;

    public OnFavoriteClickEvent(FavoriteSong favoriteSong) {
        this.favoriteSong = favoriteSong;
    }

    public FavoriteSong getFavoriteSong() {
        return favoriteSong;
    }
}
