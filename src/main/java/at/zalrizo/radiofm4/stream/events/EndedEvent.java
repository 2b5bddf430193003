/*
 * Empty marker type with no fields; an instance carries no data beyond its class.
 */
package at.zalrizo.radiofm4.stream.events;

public class EndedEvent {
    public EndedEvent() {
    }
}
