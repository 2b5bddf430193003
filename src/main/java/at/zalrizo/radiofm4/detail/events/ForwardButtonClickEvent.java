/*
 * Marker event with no fields, posted when forward is tapped outside live mode.
 */
package at.zalrizo.radiofm4.detail.events;

public class ForwardButtonClickEvent {
}
