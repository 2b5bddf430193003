/*
 * Binds the play/pause button layout: a background view, play and pause image views and a progress
 * bar, held in a FrameLayout root. Callers reach each child through the public fields. bind
 * requires all four and names the first absent one in its exception.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ButtonPlaypauseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class can serve as the background in the layout.
   */
  @NonNull
  public final View buttonBackground;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ProgressBar progressBar;

  private ButtonPlaypauseBinding(@NonNull FrameLayout rootView, @NonNull View buttonBackground, @NonNull ImageView btnPlay, @NonNull ImageView btnPause, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonBackground = buttonBackground;
    this.btnPlay = btnPlay;
    this.btnPause = btnPause;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPlaypauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPlaypauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent only decides whether the root is added to parent
    // afterwards.
    View root = inflater.inflate(R.layout.button_playpause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPlaypauseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: background, play, pause, progress bar. Each failed lookup breaks
    // out with id set to the view just tried.
    missingId: {
      id = R.id.button_background;
      View buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ButtonPlaypauseBinding((FrameLayout) rootView, buttonBackground, btnPlay, btnPause, progressBar);
    }
    // For example, a layout without btnPause passes the first two checks and throws here, naming
    // the btnPause resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
