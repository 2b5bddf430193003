/*
 * Pairs a CurrentSong with a DateTime. MiniPlayerFragment subscribes to this event and redraws its
 * broadcast line, title, artist and cover from getCurrentSong, and it ignores the time.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.stream.models.CurrentSong;

import org.joda.time.DateTime;

public class UpdateDetailFragmentEvent {

    private CurrentSong currentSong;
    private DateTime time;

    public UpdateDetailFragmentEvent(CurrentSong currentSong, DateTime time) {
        this.currentSong = currentSong;
        this.time = time;
    }

    public CurrentSong getCurrentSong() {
        return currentSong;
    }

    public DateTime getTime() {
        return time;
    }
}
