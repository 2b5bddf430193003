/*
 * Binds the image ImageView and the story_tag and title TextViews of the item_story_promo layout,
 * whose root, unlike the other item layouts here, is a FrameLayout. bind checks the three ids in
 * order and throws a NullPointerException naming the first one absent; both inflate overloads lead
 * there.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ItemStoryPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView storyTag;

  @NonNull
  public final TextView title;

  private ItemStoryPromoBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView storyTag, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.storyTag = storyTag;
    this.title = title;
  }

  /**
   * Returns the narrower FrameLayout type, so callers get the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the actual attach is the addView below,
    // which needs parent non-null.
    View root = inflater.inflate(R.layout.item_story_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryPromoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the thrown message can name it.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.story_tag;
      TextView storyTag = ViewBindings.findChildViewById(rootView, id);
      if (storyTag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a LinearLayout root would throw ClassCastException here.
      return new ItemStoryPromoBinding((FrameLayout) rootView, image, storyTag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
