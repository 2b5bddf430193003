/*
 * Carries the day and program key of the broadcast on air; the day defaults to zero and the key to
 * an empty string.
 */
package at.zalrizo.radiofm4.player.models;

public class BroadcastOnAirResponse {

    int broadcastDay;

    String programKey = "";

    public String getBroadcastDayString() {
        return Integer.toString(broadcastDay);
    }

    public String getProgramKey() {
        return this.programKey;
    }

}
