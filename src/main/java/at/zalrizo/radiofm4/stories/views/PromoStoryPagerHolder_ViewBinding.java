/*
 * Finds the ViewPager and CircleIndicator in the row view and stores them in a
 * PromoStoryPagerHolder; unbind clears both fields and throws on a second call.
 */
package at.zalrizo.radiofm4.stories.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class PromoStoryPagerHolder_ViewBinding implements Unbinder {
  private PromoStoryPagerHolder target;

  public PromoStoryPagerHolder_ViewBinding(PromoStoryPagerHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pageIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    PromoStoryPagerHolder target = this.target;
    // The target is nulled first, so any later unbind fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicator = null;
  }
}
