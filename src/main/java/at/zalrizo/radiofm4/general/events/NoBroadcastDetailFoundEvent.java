/*
 * Bus event without data, signalling that no broadcast detail was found.
 */
package at.zalrizo.radiofm4.general.events;

public class NoBroadcastDetailFoundEvent {

    public NoBroadcastDetailFoundEvent() {}
}
