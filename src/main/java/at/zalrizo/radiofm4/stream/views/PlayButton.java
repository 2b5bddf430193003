/*
 * Compound view that shows a play button, a pause button or a progress spinner, and reports taps
 * as OnPlayButtonClicked events on the Otto bus instead of calling the player itself. The owner
 * drives it: onIdle, onBuffering, onStarted and onPaused switch which of the three child views is
 * visible. setStreamState switches the background colour and the pause button's icon, a stop icon
 * for LIVE and a pause icon for BROADCAST.
 */
package at.zalrizo.radiofm4.stream.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.stream.events.OnPlayButtonClicked;
import at.zalrizo.radiofm4.stream.models.PlayButtonState;
import at.zalrizo.radiofm4.util.OttoBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

public class PlayButton extends FrameLayout {

    @BindView(R.id.audioProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.btnPause)
    ImageView btnPause;

    private boolean streamIsPlaying = false;

    private Bus bus = OttoBus.get();

    /**
     * Starts as LIVE, so a freshly inflated button is yellow with a stop icon until setStreamState
     * says otherwise.
     */
    private StreamState streamState = StreamState.LIVE;

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates the layout into this FrameLayout itself (attachToRoot true), so the bound
        // children are descendants of this view.
        LayoutInflater.from(context).inflate(R.layout.player_playbutton, this, true);

        // In the layout editor the binding and colour setup are skipped, and only the inflated
        // layout renders.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            // Must run after ButterKnife.bind because it touches btnPause, which is null until
            // binding.
            updateButtonDependingOnStreamState();
        }
    }

    public void setStreamState(StreamState state) {
        streamState = state;
        updateButtonDependingOnStreamState();
    }

    private void updateButtonDependingOnStreamState() {
        if (StreamState.LIVE == streamState) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fm4_yellow));
            btnPause.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_stop));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            btnPause.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_pause));
        }
    }

    public void onIdle() {
        streamIsPlaying = false;
        btnPlay.setVisibility(VISIBLE);
        btnPause.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    /**
     * While buffering both buttons are hidden, so neither play nor pause can be tapped until
     * another state method runs.
     */
    public void onBuffering() {
        streamIsPlaying = false;
        btnPlay.setVisibility(INVISIBLE);
        btnPause.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void onStarted() {
        streamIsPlaying = true;
        btnPlay.setVisibility(INVISIBLE);
        btnPause.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    public void onPaused() {
        streamIsPlaying = false;
        btnPlay.setVisibility(VISIBLE);
        btnPause.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    @OnClick(R.id.btnPlay)
    public void onClickPlay() {
        bus.post(new OnPlayButtonClicked(PlayButtonState.PLAY_CLICKED));
    }

    @OnClick(R.id.btnPause)
    public void onClickPause() {
        bus.post(new OnPlayButtonClicked(PlayButtonState.PAUSE_CLICKED));
    }

    public enum StreamState {
        LIVE, BROADCAST
    }
}
