/*
 * Inflates a contribution list item and binds its time, title and description texts. The
 * LinearLayout root is also exposed as contributionRoot, so that field and getRoot return the same
 * object. bind looks up the three texts in that order and builds the binding only when all are
 * found.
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

public final class ItemContributionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contributionRoot;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private ItemContributionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contributionRoot, @NonNull TextView time, @NonNull TextView title, @NonNull TextView description) {
    this.rootView = rootView;
    this.contributionRoot = contributionRoot;
    this.time = time;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the item root is not attached and gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the parent only provides LayoutParams, and addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup because it doubles as contributionRoot. A root of
      // another type throws ClassCastException before the missing-id path can run.
      LinearLayout contributionRoot = (LinearLayout) rootView;
      id = R.id.time;
      // id is set before each search, so a failure leaves it naming that view. If title is
      // missing, time is found and the message names R.id.title.
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ItemContributionBinding((LinearLayout) rootView, contributionRoot, time, title, description);
    }
    // Only a break reaches here. The numeric id becomes a resource name for the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
