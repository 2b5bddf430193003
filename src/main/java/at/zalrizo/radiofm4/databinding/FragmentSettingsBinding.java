/*
 * Inflates the settings layout and binds its nine views to typed fields, under a ScrollView root.
 * inflate builds the tree from R.layout.fragment_settings and passes it to bind, which resolves
 * each view by id in the fixed order back, autoPlay, notifications, gdpr, gdpr_social,
 * batteryButton, battery_detail_text, impressRootLayout, versionName. Callers holding an already
 * inflated tree can call bind directly. The constructor is private, so a binding exists only once
 * every lookup has returned a view.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView back;

  /**
   * The auto-play toggle is bound as a SwitchCompat, so the layout must declare that widget class
   * or the typed lookup fails.
   */
  @NonNull
  public final SwitchCompat autoPlay;

  @NonNull
  public final TextView notifications;

  @NonNull
  public final TextView gdpr;

  @NonNull
  public final TextView gdprSocial;

  @NonNull
  public final Button batteryButton;

  @NonNull
  public final TextView batteryDetailText;

  @NonNull
  public final LinearLayout impressRootLayout;

  @NonNull
  public final TextView versionName;

  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView back, @NonNull SwitchCompat autoPlay, @NonNull TextView notifications, @NonNull TextView gdpr, @NonNull TextView gdprSocial, @NonNull Button batteryButton, @NonNull TextView batteryDetailText, @NonNull LinearLayout impressRootLayout, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.back = back;
    this.autoPlay = autoPlay;
    this.notifications = notifications;
    this.gdpr = gdpr;
    this.gdprSocial = gdprSocial;
    this.batteryButton = batteryButton;
    this.batteryDetailText = batteryDetailText;
    this.impressRootLayout = impressRootLayout;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false to the inflater and done separately by addView below.
    // This keeps the returned root as the inflated ScrollView rather than the parent. A true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it wanted. For
    // example, if battery_detail_text is absent, the first six lookups succeed and the message
    // names R.id.battery_detail_text. Lookups after the first failure are never run.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.autoPlay;
      SwitchCompat autoPlay = ViewBindings.findChildViewById(rootView, id);
      if (autoPlay == null) {
        break missingId;
      }

      id = R.id.notifications;
      TextView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.gdpr;
      TextView gdpr = ViewBindings.findChildViewById(rootView, id);
      if (gdpr == null) {
        break missingId;
      }

      id = R.id.gdpr_social;
      TextView gdprSocial = ViewBindings.findChildViewById(rootView, id);
      if (gdprSocial == null) {
        break missingId;
      }

      id = R.id.batteryButton;
      Button batteryButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryButton == null) {
        break missingId;
      }

      id = R.id.battery_detail_text;
      TextView batteryDetailText = ViewBindings.findChildViewById(rootView, id);
      if (batteryDetailText == null) {
        break missingId;
      }

      id = R.id.impressRootLayout;
      LinearLayout impressRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (impressRootLayout == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The ScrollView cast happens last, so a root of another type throws ClassCastException, but
      // only when all nine children exist.
      return new FragmentSettingsBinding((ScrollView) rootView, back, autoPlay, notifications, gdpr, gdprSocial, batteryButton, batteryDetailText, impressRootLayout, versionName);
    }
    // Only a break reaches here. The id is turned into its resource name so the
    // NullPointerException identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
