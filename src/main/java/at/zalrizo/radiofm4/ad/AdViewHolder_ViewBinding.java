/*
 * Butter Knife binding for AdViewHolder. The constructor looks up the banner, the controls and the
 * title in source, assigns them to the holder and wires the close button to closeAds. unbind
 * clears those fields and the listener. It may run only once, because target is nulled first and a
 * second call throws IllegalStateException.
 */
package at.zalrizo.radiofm4.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdViewHolder_ViewBinding implements Unbinder {
  private AdViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the close button.
   */
  private View view7f08005b;

  public AdViewHolder_ViewBinding(final AdViewHolder target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewGroup.class);
    target.adControls = Utils.findRequiredViewAsType(source, R.id.adControls, "field 'adControls'", ViewGroup.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeAds, "method 'closeAds'");
    view7f08005b = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call closeAds
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeAds();
      }
    });
  }

  @Override
  public void unbind() {
    AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.adControls = null;
    target.title = null;

    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
  }
}
