/*
 * Event carrying one URL string, fixed at construction and read through getUrl.
 */
package at.zalrizo.radiofm4.detail.events;

public class LinkClickEvent {
	
	private String url;
	
	public LinkClickEvent(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
}
