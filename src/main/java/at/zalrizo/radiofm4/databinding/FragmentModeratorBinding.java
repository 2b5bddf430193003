/*
 * Binds the fragment_moderator layout to typed references for its moderator and title text,
 * moderator frame and image, and info button. Both inflate overloads end in bind, which finds
 * every required child once, so callers read the public fields instead of searching the tree
 * again.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentModeratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView broadcastModerator;

  @NonNull
  public final TextView broadcastTitle;

  @NonNull
  public final ConstraintLayout moderatorFrame;

  @NonNull
  public final ImageView moderatorImage;

  @NonNull
  public final ImageButton moderatorInfoButton;

  private FragmentModeratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView broadcastModerator, @NonNull TextView broadcastTitle,
      @NonNull ConstraintLayout moderatorFrame, @NonNull ImageView moderatorImage,
      @NonNull ImageButton moderatorInfoButton) {
    this.rootView = rootView;
    this.broadcastModerator = broadcastModerator;
    this.broadcastTitle = broadcastTitle;
    this.moderatorFrame = moderatorFrame;
    this.moderatorImage = moderatorImage;
    this.moderatorInfoButton = moderatorInfoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModeratorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to build layout params from,
    // and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because an attaching inflate returns the parent, not the new
    // root, and bind would then search the wrong tree. Passing parent still lets layout params be
    // built from it.
    View root = inflater.inflate(R.layout.fragment_moderator, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModeratorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.broadcast_moderator;
      TextView broadcastModerator = ViewBindings.findChildViewById(rootView, id);
      if (broadcastModerator == null) {
        break missingId;
      }

      id = R.id.broadcast_title;
      TextView broadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTitle == null) {
        break missingId;
      }

      id = R.id.moderator_frame;
      ConstraintLayout moderatorFrame = ViewBindings.findChildViewById(rootView, id);
      if (moderatorFrame == null) {
        break missingId;
      }

      id = R.id.moderator_image;
      ImageView moderatorImage = ViewBindings.findChildViewById(rootView, id);
      if (moderatorImage == null) {
        break missingId;
      }

      id = R.id.moderator_info_button;
      ImageButton moderatorInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moderatorInfoButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with ClassCastException, not with the missing-view exception.
      return new FragmentModeratorBinding((ConstraintLayout) rootView, broadcastModerator,
          broadcastTitle, moderatorFrame, moderatorImage, moderatorInfoButton);
    }
    // Checks run in field order, so when several views are missing only the first one checked is
    // named. The name comes in package:type/entry form, for example ending in id/broadcast_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
