/*
 * Signals, with no payload, that the impress row was clicked; the fragment opens the imprint page
 * on it.
 */
package at.zalrizo.radiofm4.stories.events;

public class OnImpressClickedEvent {

  public OnImpressClickedEvent() {
  }
}
