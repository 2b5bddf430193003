/*
 * Connects a BroadcastHolder to its row layout: the constructor looks up each annotated view,
 * stores it in the holder's fields and sends root-layout clicks to onClick, and unbind reverses
 * this. A lookup of a required view throws if the id is missing or the view has the wrong type.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BroadcastHolder_ViewBinding implements Unbinder {
  private BroadcastHolder target;

  private View rootLayoutView;

  public BroadcastHolder_ViewBinding(final BroadcastHolder target, View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.title, "field 'name'", TextView.class);
    target.live = Utils.findRequiredViewAsType(source, R.id.live, "field 'live'", TextView.class);
    target.playing = Utils.findRequiredViewAsType(source, R.id.playing, "field 'playing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout' and method 'onClick'");
    target.rootLayout = Utils.castView(view, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    rootLayoutView = view;
    // The debouncing listener drops a second click that comes in quick succession, so a double tap
    // does not post the events twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastHolder target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.name = null;
    target.live = null;
    target.playing = null;
    target.rootLayout = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
