/*
 * Carries a view id; DetailFragment posts it with R.id.detail when opening info.
 */
package at.zalrizo.radiofm4.detail.events;

public class BringToFrontEvent {
	int id;
	
	public BringToFrontEvent(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
}
