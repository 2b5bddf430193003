/*
 * Holds the time, title and playing TextViews of the item_ondemand_broadcast layout under its
 * LinearLayout root. inflate leads to bind, which searches for the three ids in that order and
 * either returns a complete holder or throws a NullPointerException with the resource name of the
 * first absent id.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ItemOndemandBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView playing;

  private ItemOndemandBroadcastBinding(@NonNull LinearLayout rootView, @NonNull TextView time, @NonNull TextView title, @NonNull TextView playing) {
    this.rootView = rootView;
    this.time = time;
    this.title = title;
    this.playing = playing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOndemandBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOndemandBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; the root is added by hand instead, which
    // fails with a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_ondemand_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOndemandBroadcastBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block with id still set to it; for example, time and
    // title found but playing absent yields a message naming playing.
    missingId: {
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

      id = R.id.playing;
      TextView playing = ViewBindings.findChildViewById(rootView, id);
      if (playing == null) {
        break missingId;
      }

      return new ItemOndemandBroadcastBinding((LinearLayout) rootView, time, title, playing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
