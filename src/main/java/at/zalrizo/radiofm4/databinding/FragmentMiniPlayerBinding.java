/*
 * Holds the views of the fragment_mini_player layout: a RelativeLayout root, a background view, a
 * cover image, three text views, a live text view, a PlayPauseButton and a progress bar. The
 * inflate overloads produce the root and call bind. bind treats the root itself as miniPlayerRoot,
 * then finds the other eight children by id in order. It returns the holder only when every lookup
 * succeeds and otherwise throws, naming the first missing id.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.player.ui.PlayPauseButton;

public final class FragmentMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root: bind assigns it from the root view, not from a lookup.
   */
  @NonNull
  public final RelativeLayout miniPlayerRoot;

  /**
   * Typed as a plain View, so any view class under the background id satisfies bind.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView broadcastTitle;

  @NonNull
  public final TextView interpret;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView liveButton;

  /**
   * The lookup result is assigned to this custom type, so a different view class at this id fails
   * with ClassCastException.
   */
  @NonNull
  public final PlayPauseButton playButton;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentMiniPlayerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout miniPlayerRoot, @NonNull View background, @NonNull ImageView cover, @NonNull TextView broadcastTitle, @NonNull TextView interpret, @NonNull TextView title, @NonNull TextView liveButton, @NonNull PlayPauseButton playButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.miniPlayerRoot = miniPlayerRoot;
    this.background = background;
    this.cover = cover;
    this.broadcastTitle = broadcastTitle;
    this.interpret = interpret;
    this.title = title;
    this.liveButton = liveButton;
    this.playButton = playButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the layout root, then added to parent on request;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-child check runs.
      RelativeLayout miniPlayerRoot = (RelativeLayout) rootView;
      id = R.id.background;
      // findChildViewById searches below rootView, so it does not match the root itself even if
      // the root carried the same id.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.broadcast_title;
      TextView broadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTitle == null) {
        break missingId;
      }

      id = R.id.interpret;
      TextView interpret = ViewBindings.findChildViewById(rootView, id);
      if (interpret == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.live_button;
      TextView liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      PlayPauseButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // miniPlayerRoot and the first argument are the same view, so getRoot() and miniPlayerRoot
      // always agree.
      return new FragmentMiniPlayerBinding((RelativeLayout) rootView, miniPlayerRoot, background, cover, broadcastTitle, interpret, title, liveButton, playButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
