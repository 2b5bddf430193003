/*
 * Inflates the sleep timer layout and binds its four buttons, min_15, min_30, min_45 and min_60,
 * under a LinearLayout root. inflate feeds the inflated tree to bind, which checks each id in that
 * order and builds the binding only if all four are found.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentSleeptimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button min15;

  @NonNull
  public final Button min30;

  @NonNull
  public final Button min45;

  @NonNull
  public final Button min60;

  private FragmentSleeptimerBinding(@NonNull LinearLayout rootView, @NonNull Button min15, @NonNull Button min30, @NonNull Button min45, @NonNull Button min60) {
    this.rootView = rootView;
    this.min15 = min15;
    this.min30 = min30;
    this.min45 = min45;
    this.min60 = min60;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleeptimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container LayoutParams are applied to the root and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleeptimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for LayoutParams; adding the root to it depends on
    // attachToParent and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sleeptimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleeptimerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the button being looked up. If min_45 is missing,
    // min_15 and min_30 are found and the message names R.id.min_45.
    missingId: {
      id = R.id.min_15;
      Button min15 = ViewBindings.findChildViewById(rootView, id);
      if (min15 == null) {
        break missingId;
      }

      id = R.id.min_30;
      Button min30 = ViewBindings.findChildViewById(rootView, id);
      if (min30 == null) {
        break missingId;
      }

      id = R.id.min_45;
      Button min45 = ViewBindings.findChildViewById(rootView, id);
      if (min45 == null) {
        break missingId;
      }

      id = R.id.min_60;
      Button min60 = ViewBindings.findChildViewById(rootView, id);
      if (min60 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the four buttons are found.
      return new FragmentSleeptimerBinding((LinearLayout) rootView, min15, min30, min45, min60);
    }
    // The numeric id from the failed step becomes a resource name for the NullPointerException
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
