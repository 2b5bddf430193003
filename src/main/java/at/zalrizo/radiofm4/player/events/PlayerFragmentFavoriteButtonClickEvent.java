package at.zalrizo.radiofm4.player.events;

/**
 * Event which is sent when the favorite button in the player view is clicked.
 */
public class PlayerFragmentFavoriteButtonClickEvent {
}
