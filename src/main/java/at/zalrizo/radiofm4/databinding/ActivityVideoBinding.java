/*
 * Gives typed access to the video layout's WebView and its toggle_pip text view under a
 * FrameLayout root. bind fails fast with a NullPointerException naming the first required view it
 * cannot find.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView togglePip;

  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull TextView togglePip) {
    this.rootView = rootView;
    this.webView = webView;
    this.togglePip = togglePip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflater from returning parent, so bind always
    // gets the layout root; attaching, if asked for, is done separately.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // webView is required first; when it is missing, toggle_pip is never looked up.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.toggle_pip;
      TextView togglePip = ViewBindings.findChildViewById(rootView, id);
      if (togglePip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVideoBinding((FrameLayout) rootView, webView, togglePip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
