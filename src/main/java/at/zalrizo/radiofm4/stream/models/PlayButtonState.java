/*
 * Two values carried by OnPlayButtonClicked to tell play clicks from pause clicks.
 */
package at.zalrizo.radiofm4.stream.models;

public enum PlayButtonState {
    PLAY_CLICKED,
    PAUSE_CLICKED
}
