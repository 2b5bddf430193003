/*
 * Gives typed access to the views of the item_on_demand_playable layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which finds six children by id and builds the
 * holder only when all are present; otherwise it throws a NullPointerException naming the first id
 * not found. Instances come only from bind, and the final fields never change afterwards.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ItemOnDemandPlayableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View playing;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout share;

  @NonNull
  public final FrameLayout favorite;

  @NonNull
  public final ImageView favoriteImage;

  private ItemOnDemandPlayableBinding(@NonNull LinearLayout rootView, @NonNull View playing, @NonNull TextView time, @NonNull TextView title, @NonNull FrameLayout share, @NonNull FrameLayout favorite, @NonNull ImageView favoriteImage) {
    this.rootView = rootView;
    this.playing = playing;
    this.time = time;
    this.title = title;
    this.share = share;
    this.favorite = favorite;
    this.favoriteImage = favoriteImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnDemandPlayableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnDemandPlayableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout params, and addView attaches
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_on_demand_playable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnDemandPlayableBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the failing id; if share is found
    // but favorite is not, the message names favorite and favoriteImage is never searched.
    missingId: {
      id = R.id.playing;
      // Typed as plain View, so any view class carrying this id is accepted.
      View playing = ViewBindings.findChildViewById(rootView, id);
      if (playing == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.share;
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.favorite;
      FrameLayout favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favoriteImage;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemOnDemandPlayableBinding((LinearLayout) rootView, playing, time, title, share, favorite, favoriteImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
