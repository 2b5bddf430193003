/*
 * Binds the day cell's title view and sends debounced clicks on its root layout to onClick. unbind
 * clears the title field, removes the listener, and throws if it is called again after the
 * bindings were cleared.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CalendarItemHolder_ViewBinding implements Unbinder {
  private CalendarItemHolder target;

  private View rootLayoutView;

  public CalendarItemHolder_ViewBinding(final CalendarItemHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The holder has no field for the root layout, so this view is kept in rootLayoutView for
    // unbind to detach.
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
    CalendarItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
