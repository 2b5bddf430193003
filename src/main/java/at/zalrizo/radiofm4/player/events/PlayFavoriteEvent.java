/*
 * Wraps one FavoriteSong in an event object; the field is private with no setter, so the song
 * cannot change after posting.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.favorites.models.FavoriteSong;

public class PlayFavoriteEvent {
    private FavoriteSong favoriteSong;

    public PlayFavoriteEvent(FavoriteSong favoriteSong) {
        this.favoriteSong = favoriteSong;
    }

    public FavoriteSong getFavoriteSong() {
        return favoriteSong;
    }
}
