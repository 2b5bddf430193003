/*
 * Collects the twelve child views of the fragment_info layout under its ScrollView root. They are
 * a cover image, title, interpret and description text views, a FrameLayout, TextView and
 * ProgressBar trio for voteUp, the same trio for voteDown (stored as downUpContainer and
 * downUpLoading), and favorite and share text views. The inflate overloads inflate the layout and
 * call bind, which resolves each child by id in declaration order. The first missing child stops
 * the search and is named in a NullPointerException, so a returned binding never holds null
 * fields.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView interpret;

  @NonNull
  public final TextView description;

  /**
   * Each of the three vote-up views is found by its own id; bind searches the whole tree below the
   * root, so how they are nested in the layout does not matter to it.
   */
  @NonNull
  public final FrameLayout voteUpContainer;

  @NonNull
  public final TextView voteUp;

  @NonNull
  public final ProgressBar voteUpLoading;

  /**
   * Stored under the name downUpContainer but looked up with R.id.down_up_container; renaming the
   * field alone does not change which view is found.
   */
  @NonNull
  public final FrameLayout downUpContainer;

  @NonNull
  public final TextView voteDown;

  @NonNull
  public final ProgressBar downUpLoading;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final TextView share;

  /**
   * Thirteen parameters, in the same order that bind passes them; only bind calls this.
   */
  private FragmentInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView cover, @NonNull TextView title, @NonNull TextView interpret, @NonNull TextView description, @NonNull FrameLayout voteUpContainer, @NonNull TextView voteUp, @NonNull ProgressBar voteUpLoading, @NonNull FrameLayout downUpContainer, @NonNull TextView voteDown, @NonNull ProgressBar downUpLoading, @NonNull TextView favorite, @NonNull TextView share) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.interpret = interpret;
    this.description = description;
    this.voteUpContainer = voteUpContainer;
    this.voteUp = voteUp;
    this.voteUpLoading = voteUpLoading;
    this.downUpContainer = downUpContainer;
    this.voteDown = voteDown;
    this.downUpLoading = downUpLoading;
    this.favorite = favorite;
    this.share = share;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned binding always wraps the layout's own
    // ScrollView, whether or not it is then added to parent.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and id always holds the one last tried, which is what the error
    // reports.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.interpret;
      TextView interpret = ViewBindings.findChildViewById(rootView, id);
      if (interpret == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.vote_up_container;
      FrameLayout voteUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (voteUpContainer == null) {
        break missingId;
      }

      id = R.id.vote_up;
      TextView voteUp = ViewBindings.findChildViewById(rootView, id);
      if (voteUp == null) {
        break missingId;
      }

      id = R.id.vote_up_loading;
      ProgressBar voteUpLoading = ViewBindings.findChildViewById(rootView, id);
      if (voteUpLoading == null) {
        break missingId;
      }

      id = R.id.down_up_container;
      FrameLayout downUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (downUpContainer == null) {
        break missingId;
      }

      id = R.id.vote_down;
      TextView voteDown = ViewBindings.findChildViewById(rootView, id);
      if (voteDown == null) {
        break missingId;
      }

      // For example, if every view up to voteDown exists but down_up_loading does not, the block
      // breaks here, favorite and share are never looked up, and the message names
      // down_up_loading.
      id = R.id.down_up_loading;
      ProgressBar downUpLoading = ViewBindings.findChildViewById(rootView, id);
      if (downUpLoading == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new FragmentInfoBinding((ScrollView) rootView, cover, title, interpret, description, voteUpContainer, voteUp, voteUpLoading, downUpContainer, voteDown, downUpLoading, favorite, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
