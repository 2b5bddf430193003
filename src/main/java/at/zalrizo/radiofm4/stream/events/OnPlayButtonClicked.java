/*
 * Carries one PlayButtonState set at construction, PLAY_CLICKED or PAUSE_CLICKED, or null if null
 * was passed in.
 */
package at.zalrizo.radiofm4.stream.events;

import at.zalrizo.radiofm4.stream.models.PlayButtonState;

public class OnPlayButtonClicked {
    PlayButtonState playButtonState;

    public OnPlayButtonClicked(PlayButtonState playButtonState) {
        this.playButtonState = playButtonState;
    }

    public PlayButtonState getPlayButtonState() {
        return playButtonState;
    }
}
