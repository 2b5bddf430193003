/*
 * Attaches and detaches the banner container of a SocialAdHolder. The constructor requires a
 * ViewGroup under the banner id. unbind clears its target reference first, so calling it twice
 * throws IllegalStateException.
 */
package at.zalrizo.radiofm4.social.view;

import android.view.View;
import android.view.ViewGroup;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SocialAdHolder_ViewBinding implements Unbinder {
  private SocialAdHolder target;

  public SocialAdHolder_ViewBinding(SocialAdHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SocialAdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
