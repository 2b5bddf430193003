/*
 * Gives typed access to the main activity's toolbar, toolbar title, mini player container and
 * bottom navigation, all found under the activity_main root. bind checks each required child in a
 * fixed order and throws on the first one missing, naming its resource id.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import at.zalrizo.radiofm4.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: the layout's root RelativeLayout is itself exposed under its own id.
   */
  @NonNull
  public final RelativeLayout mainRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final FrameLayout miniPlayerContainer;

  @NonNull
  public final BottomNavigationView bottomNavView;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainRoot, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull FrameLayout miniPlayerContainer, @NonNull BottomNavigationView bottomNavView) {
    this.rootView = rootView;
    this.mainRoot = mainRoot;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.miniPlayerContainer = miniPlayerContainer;
    this.bottomNavView = bottomNavView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent by hand
    // afterwards, so the returned binding's root is the inflated view either way.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as mainRoot, so no child lookup is needed; this cast and the one below
      // fail with ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout mainRoot = (RelativeLayout) rootView;
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.mini_player_container;
      FrameLayout miniPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, mainRoot, toolbar, toolbarTitle, miniPlayerContainer, bottomNavView);
    }
    // Reached only through break missingId; id still holds the last id tried, and getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
