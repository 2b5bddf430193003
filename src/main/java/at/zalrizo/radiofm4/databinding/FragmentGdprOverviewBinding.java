/*
 * Gives typed access to the fragment_gdpr_overview layout: a LinearLayout root with two buttons
 * and a text view. Both inflate overloads produce the root view and pass it to bind. bind resolves
 * the three children in a fixed order and returns an immutable holder, or throws naming the first
 * absent id.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentGdprOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gdprSocial;

  @NonNull
  public final Button gdpr;

  @NonNull
  public final TextView readGdpr;

  /**
   * Only bind calls this, after each child lookup returned non-null.
   */
  private FragmentGdprOverviewBinding(@NonNull LinearLayout rootView, @NonNull Button gdprSocial, @NonNull Button gdpr, @NonNull TextView readGdpr) {
    this.rootView = rootView;
    this.gdprSocial = gdprSocial;
    this.gdpr = gdpr;
    this.readGdpr = readGdpr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGdprOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gdpr_overview, parent, false);
    // With attachToParent true and a null parent, addView throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out to the error path below, skipping the later
    // lookups and the constructor.
    missingId: {
      id = R.id.gdpr_social;
      Button gdprSocial = ViewBindings.findChildViewById(rootView, id);
      if (gdprSocial == null) {
        break missingId;
      }

      id = R.id.gdpr;
      Button gdpr = ViewBindings.findChildViewById(rootView, id);
      if (gdpr == null) {
        break missingId;
      }

      // If gdpr_social and gdpr are found but this lookup fails, the exception names readGdpr.
      id = R.id.readGdpr;
      TextView readGdpr = ViewBindings.findChildViewById(rootView, id);
      if (readGdpr == null) {
        break missingId;
      }

      return new FragmentGdprOverviewBinding((LinearLayout) rootView, gdprSocial, gdpr, readGdpr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
