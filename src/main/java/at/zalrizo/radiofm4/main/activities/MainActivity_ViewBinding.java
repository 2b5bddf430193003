/*
 * ButterKnife binding that looks up MainActivity's three view fields by id and clears them again.
 * The one-argument constructor searches the window's decor view, and findRequiredViewAsType fails
 * when a view is missing or has the wrong type. unbind nulls the fields and throws on a second
 * call.
 */
package at.zalrizo.radiofm4.main.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", LockableViewPager.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.miniPlayerContainer = Utils.findRequiredViewAsType(source, R.id.mini_player_container, "field 'miniPlayerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationView = null;
    target.miniPlayerContainer = null;
  }
}
