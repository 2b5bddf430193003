/*
 * Holds typed references to a day checkbox layout's background view and day name text under a
 * FrameLayout root. bind looks both up by id and throws NullPointerException with the resource
 * name of the first one missing, so a caller never gets a binding with absent views.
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

public final class CheckboxDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View, so the layout may use any view type for the background.
   */
  @NonNull
  public final View checkboxBackground;

  @NonNull
  public final TextView checkboxDayName;

  private CheckboxDayBinding(@NonNull FrameLayout rootView, @NonNull View checkboxBackground, @NonNull TextView checkboxDayName) {
    this.rootView = rootView;
    this.checkboxBackground = checkboxBackground;
    this.checkboxDayName = checkboxDayName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the checkbox root rather than parent.
    View root = inflater.inflate(R.layout.checkbox_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_background;
      View checkboxBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBackground == null) {
        break missingId;
      }

      id = R.id.checkbox_day_name;
      TextView checkboxDayName = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDayName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root is cast, so a root that is not a
      // FrameLayout throws ClassCastException.
      return new CheckboxDayBinding((FrameLayout) rootView, checkboxBackground, checkboxDayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
