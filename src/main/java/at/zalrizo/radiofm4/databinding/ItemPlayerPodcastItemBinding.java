/*
 * Binds the playing view and the title TextView of the item_player_podcast_item layout under a
 * LinearLayout root. bind checks playing before title and throws a NullPointerException with the
 * resource name of the first one missing; the inflate overloads only create the root and pass it
 * to bind.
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

public final class ItemPlayerPodcastItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View playing;

  @NonNull
  public final TextView title;

  private ItemPlayerPodcastItemBinding(@NonNull LinearLayout rootView, @NonNull View playing, @NonNull TextView title) {
    this.rootView = rootView;
    this.playing = playing;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerPodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerPodcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params; attachToParent is honoured by the addView
    // call, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_player_podcast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerPodcastItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playing;
      // playing is held as a plain View, so the layout may use any view class for it.
      View playing = ViewBindings.findChildViewById(rootView, id);
      if (playing == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemPlayerPodcastItemBinding((LinearLayout) rootView, playing, title);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
