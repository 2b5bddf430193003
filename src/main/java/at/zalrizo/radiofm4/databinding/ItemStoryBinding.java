/*
 * Binds the story_image ImageView and the story_tag and title TextViews of the item_story layout,
 * whose root is a LinearLayout. inflate creates the root and hands it to bind, which looks the
 * three ids up in that order and stops at the first one missing with a NullPointerException
 * carrying its resource name.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final TextView storyTag;

  @NonNull
  public final TextView title;

  private ItemStoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView storyImage, @NonNull TextView storyTag, @NonNull TextView title) {
    this.rootView = rootView;
    this.storyImage = storyImage;
    this.storyTag = storyTag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params; attaching is left to addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run image, tag, title; with story_image and title both missing, only story_image
      // is reported.
      id = R.id.story_image;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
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

      // Every lookup succeeded; the root must still be a LinearLayout for this cast to pass.
      return new ItemStoryBinding((LinearLayout) rootView, storyImage, storyTag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
