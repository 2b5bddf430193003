package at.zalrizo.radiofm4.stream.exoplayer;

import at.zalrizo.radiofm4.stream.models.State;

/**
 * Interface to support adding a different music playing library(engine) Manages all interaction with the player to the
 * StreamService.
 */

public interface AudioPlayer {

    /**
     * Sets up the player before actually starting playback.
     */
    void prepare();

    /**
     * Starts the playback.
     */
    void start();


    /**
     * Stops output without releasing the player, so a later start can resume without preparing
     * again.
     */
    void pause();

    /**
     * Shuts the player down and ensures it can be reinitialized.
     */
    void stop();

    /**
     * Seek to {@code millisecond}
     *
     * @param millisecond Position, where to seek to
     */
    void seekTo(long millisecond);

    /**
     * Get the current position
     *
     * @return The position
     */
    long getCurrentPosition();

    /**
     * Get the duration
     *
     * @return The duration
     */
    long getDuration();

    /**
     * Get the buffer percentage
     *
     * @return The buffer percentage
     */
    int getBufferPercentage();

    /**
     * Adds a listener (callback channel) to receive updates about player state changes from your implementation of a
     * player.
     *
     * @param listener The AudioEventListener
     */
    void addAudioEventListener(AudioPlayer.AudioEventListener listener);

    /**
     * Tells if the player is playing.
     *
     * @return returns true if the player is playing.
     */
    boolean isPlaying();

    /**
     * Tells if the player can seek.
     *
     * @return returns true if the player can seek.
     */
    boolean canSeek();

    /**
     * Set the volume of the player content
     *
     * @param volume the new volume
     */
    void setVolume(float volume);

    /**
     * Interface definition for a callback to be invoked when a audio events occur.
     */
    interface AudioEventListener {
        /**
         * Called if the player state has been changed
         *
         * @param state The new state as {@link State} object
         */
        void onPlayerStateChanged(State state);
    }


}
