/*
 * Bus event that announces a new broadcast by its program key.
 */
package at.zalrizo.radiofm4.general.events;

public class NewBroadcastEvent {

    /**
     * The empty default is always replaced by the constructor argument.
     */
    String programKey = "";

    public NewBroadcastEvent(String programKey) {
        this.programKey = programKey;
    }

    public String getProgramKey() {
        return programKey;
    }
}
