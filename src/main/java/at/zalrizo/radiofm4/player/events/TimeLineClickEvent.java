/*
 * Carries one int offset, set at construction and read through getOffset.
 */
package at.zalrizo.radiofm4.player.events;

public class TimeLineClickEvent {
    private int offset;

    public TimeLineClickEvent(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
