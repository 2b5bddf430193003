/*
 * Marker event with no fields; only its type carries meaning on the bus.
 */
package at.zalrizo.radiofm4.detail.events;

public class JumpBackwardEvent {}
