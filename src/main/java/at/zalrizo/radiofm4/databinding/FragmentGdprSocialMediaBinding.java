/*
 * Holds the fragment_gdpr_social_media layout's radio group and save button under its LinearLayout
 * root. The inflate overloads create the view tree, optionally attach it, and call bind. bind
 * looks up the radio group first and the save button second, returning the holder only when both
 * exist and otherwise throwing with the first missing id.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentGdprSocialMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup gdprRadioGroup;

  @NonNull
  public final Button saveButton;

  private FragmentGdprSocialMediaBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup gdprRadioGroup, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.gdprRadioGroup = gdprRadioGroup;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGdprSocialMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprSocialMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attaching happens on the next line when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gdpr_social_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprSocialMediaBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path reports the id that failed.
    int id;
    missingId: {
      id = R.id.gdpr_radio_group;
      RadioGroup gdprRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (gdprRadioGroup == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new FragmentGdprSocialMediaBinding((LinearLayout) rootView, gdprRadioGroup, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
