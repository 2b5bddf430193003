/*
 * Marker event with no fields, posted when next item is tapped outside live mode.
 */
package at.zalrizo.radiofm4.detail.events;

public class NextItemButtonClickEvent {
}
