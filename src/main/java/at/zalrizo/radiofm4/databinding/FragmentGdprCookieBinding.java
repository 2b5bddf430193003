/*
 * Holds typed references to the views of the fragment_gdpr_cookie layout: a ScrollView root with a
 * marketing switch, three text views and two buttons. Callers either inflate the layout through
 * one of the inflate overloads, which end in bind, or pass an already inflated root straight to
 * bind. bind looks up each required child by id and builds the immutable holder only when every
 * one is present. Otherwise it throws, naming the first id it could not find.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentGdprCookieBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat marketingCookiesSwitch;

  @NonNull
  public final TextView infoButton1;

  @NonNull
  public final TextView infoButton2;

  @NonNull
  public final TextView readGdpr;

  @NonNull
  public final Button acceptAllCookiesButton;

  @NonNull
  public final Button saveButton;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private FragmentGdprCookieBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat marketingCookiesSwitch, @NonNull TextView infoButton1, @NonNull TextView infoButton2, @NonNull TextView readGdpr, @NonNull Button acceptAllCookiesButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.marketingCookiesSwitch = marketingCookiesSwitch;
    this.infoButton1 = infoButton1;
    this.infoButton2 = infoButton2;
    this.readGdpr = readGdpr;
    this.acceptAllCookiesButton = acceptAllCookiesButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGdprCookieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprCookieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the parent supply layout params, while
    // inflate still returns the layout's own root rather than the parent; attaching is then done
    // by hand. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_gdpr_cookie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprCookieBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after a break out of the labelled block, the
    // error names the first child that was missing.
    int id;
    missingId: {
      id = R.id.marketing_cookies_switch;
      SwitchCompat marketingCookiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketingCookiesSwitch == null) {
        break missingId;
      }

      id = R.id.infoButton1;
      TextView infoButton1 = ViewBindings.findChildViewById(rootView, id);
      if (infoButton1 == null) {
        break missingId;
      }

      id = R.id.infoButton2;
      TextView infoButton2 = ViewBindings.findChildViewById(rootView, id);
      if (infoButton2 == null) {
        break missingId;
      }

      id = R.id.readGdpr;
      TextView readGdpr = ViewBindings.findChildViewById(rootView, id);
      if (readGdpr == null) {
        break missingId;
      }

      id = R.id.acceptAllCookiesButton;
      Button acceptAllCookiesButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllCookiesButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new FragmentGdprCookieBinding((ScrollView) rootView, marketingCookiesSwitch, infoButton1, infoButton2, readGdpr, acceptAllCookiesButton, saveButton);
    }
    // For example, if infoButton2 is absent, id still holds R.id.infoButton2, the message ends
    // with its full resource name, and the checks after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
