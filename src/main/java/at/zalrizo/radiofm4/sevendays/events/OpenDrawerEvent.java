/*
 * Marker event with no fields, signalling a request to open the drawer.
 */
package at.zalrizo.radiofm4.sevendays.events;

public class OpenDrawerEvent {
}
