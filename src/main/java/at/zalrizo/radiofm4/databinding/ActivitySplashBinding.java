/*
 * Binds the splash layout's banner frame and foreground text view under a FrameLayout root.
 * inflate builds the tree and passes it to bind, which requires both children and reports the
 * first one not found.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final TextView splashForeground;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout banner, @NonNull TextView splashForeground) {
    this.rootView = rootView;
    this.banner = banner;
    this.splashForeground = splashForeground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Banner is checked before splashForeground, so if both are absent the exception names
      // banner.
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.splashForeground;
      TextView splashForeground = ViewBindings.findChildViewById(rootView, id);
      if (splashForeground == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, banner, splashForeground);
    }
    // Turns the failing id into its resource name and throws NullPointerException, so a layout
    // missing a required view fails at bind time rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
