/*
 * Carries one boolean favorite state; isFavorite returns exactly the value that was passed to the
 * constructor.
 */
package at.zalrizo.radiofm4.player.events;

public class UpdatePlayerFragmentFavoriteButton {

    boolean isFavorite;

    public UpdatePlayerFragmentFavoriteButton(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isFavorite() {
        return isFavorite;
    }
}
