/*
 * Marker event with no fields; posting an instance is itself the signal.
 */
package at.zalrizo.radiofm4.sevendays.events;

public class CloseDrawerEvent {
}
