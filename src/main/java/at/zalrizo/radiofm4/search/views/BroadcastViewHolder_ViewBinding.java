/*
 * Binds BroadcastViewHolder's content, time and rootLayout fields to views found in the source
 * view for ButterKnife, throwing if one is missing or of the wrong type. Clicks on rootLayout go
 * to onClick through a debouncing listener. unbind clears the fields and the listener and may be
 * called once; calling it again throws IllegalStateException.
 */
package at.zalrizo.radiofm4.search.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BroadcastViewHolder_ViewBinding implements Unbinder {
  private BroadcastViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view after it clears
   * target.rootLayout.
   */
  private View rootLayoutView;

  public BroadcastViewHolder_ViewBinding(final BroadcastViewHolder target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout' and method 'onClick'");
    target.rootLayout = Utils.castView(view, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    rootLayoutView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.time = null;
    target.rootLayout = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
