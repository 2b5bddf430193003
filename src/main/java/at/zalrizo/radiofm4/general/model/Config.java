/*
 * Holds a minimum-version object and four stream server strings behind plain getters and setters,
 * with no checks or derived values.
 */
package at.zalrizo.radiofm4.general.model;

public class Config {
    /**
     * Stays null until setMinVersion is called, while the server strings start as "".
     */
    private MinVersion minVersion;
    private String audioStreamServer = "";
    private String videoStreamServer = "";
    private String onDemandAudioStreamServer = "";
    private String shoutcastAudioStreamServer = "";

    public MinVersion getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(MinVersion minVersion) {
        this.minVersion = minVersion;
    }

    public String getAudioStreamServer() {
        return audioStreamServer;
    }

    /**
     * The setters store whatever they are given, including null, so the "" defaults only hold
     * until a setter changes them.
     */
    public void setAudioStreamServer(String audioStreamServer) {
        this.audioStreamServer = audioStreamServer;
    }

    public String getVideoStreamServer() {
        return videoStreamServer;
    }

    public void setVideoStreamServer(String videoStreamServer) {
        this.videoStreamServer = videoStreamServer;
    }

    public String getOnDemandAudioStreamServer() {
        return onDemandAudioStreamServer;
    }

    public void setOnDemandAudioStreamServer(String onDemandAudioStreamServer) {
        this.onDemandAudioStreamServer = onDemandAudioStreamServer;
    }

    public String getShoutcastAudioStreamServer() {
        return shoutcastAudioStreamServer;
    }

    public void setShoutcastAudioStreamServer(String shoutcastAudioStreamServer) {
        this.shoutcastAudioStreamServer = shoutcastAudioStreamServer;
    }
}
