/*
 * Looks up the splash foreground image and the banner container for a SplashFragment, both
 * required, and clears them on unbind. The fragment posts its timers through splashForeground, so
 * this binding must exist before onResume schedules them.
 */
package at.zalrizo.radiofm4.splash.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.splashForeground = Utils.findRequiredViewAsType(source, R.id.splashForeground, "field 'splashForeground'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashForeground = null;
    target.banner = null;
  }
}
