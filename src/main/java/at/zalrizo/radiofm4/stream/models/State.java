package at.zalrizo.radiofm4.stream.models;

/**
 * Representation for the current state of the player.
 */

public enum State {
    IDLE,
    BUFFERING,
    STARTED,
    PAUSED,
    ENDED
}
