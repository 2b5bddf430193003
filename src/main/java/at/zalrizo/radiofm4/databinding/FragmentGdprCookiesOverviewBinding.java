/*
 * Wraps the fragment_gdpr_cookies_overview layout, a LinearLayout root with one button. The
 * inflate overloads inflate the layout and delegate to bind, which finds the button by id and
 * either returns the holder or throws a NullPointerException naming the missing id.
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

public final class FragmentGdprCookiesOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gdpr;

  private FragmentGdprCookiesOverviewBinding(@NonNull LinearLayout rootView, @NonNull Button gdpr) {
    this.rootView = rootView;
    this.gdpr = gdpr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGdprCookiesOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprCookiesOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the view is attached separately and only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gdpr_cookies_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprCookiesOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gdpr;
      Button gdpr = ViewBindings.findChildViewById(rootView, id);
      if (gdpr == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentGdprCookiesOverviewBinding((LinearLayout) rootView, gdpr);
    }
    // Turns the numeric id left in id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
