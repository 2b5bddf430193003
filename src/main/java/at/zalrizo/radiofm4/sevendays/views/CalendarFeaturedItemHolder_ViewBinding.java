/*
 * Binds the featured cell's title view and routes clicks on its root layout to onClick through a
 * debouncing listener. unbind clears the title field and the listener, may run only once, and
 * throws on a second call.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CalendarFeaturedItemHolder_ViewBinding implements Unbinder {
  private CalendarFeaturedItemHolder target;

  private View rootLayoutView;

  public CalendarFeaturedItemHolder_ViewBinding(final CalendarFeaturedItemHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The root layout is not stored in the holder; it is kept here only so unbind can remove its
    // listener, and the lookup throws if the view is absent.
    view = Utils.findRequiredView(source, at.zalrizo.radiofm4.R.id.rootLayout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFeaturedItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
