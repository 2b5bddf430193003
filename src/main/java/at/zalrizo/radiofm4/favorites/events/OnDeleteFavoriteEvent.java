/*
 * Carries a favorite song on the event bus to FavoritesFragment, which asks for confirmation
 * before deleting it.
 */
package at.zalrizo.radiofm4.favorites.events;

import at.zalrizo.radiofm4.favorites.models.FavoriteSong;

public class OnDeleteFavoriteEvent {
    private FavoriteSong favoriteSong;

    public OnDeleteFavoriteEvent(FavoriteSong favoriteSong) {
        this.favoriteSong = favoriteSong;
    }

    public FavoriteSong getFavoriteSong() {
        return favoriteSong;
    }
}
