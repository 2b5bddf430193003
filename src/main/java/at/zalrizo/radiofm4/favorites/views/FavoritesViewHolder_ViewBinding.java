/*
 * Butter Knife binder for FavoritesViewHolder. The constructor looks up the three views, assigns
 * them to the holder's fields and attaches click listeners that call onClickRoot and onClick.
 * unbind undoes this once, clearing the fields and listeners.
 */
package at.zalrizo.radiofm4.favorites.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FavoritesViewHolder_ViewBinding implements Unbinder {
  private FavoritesViewHolder target;

  /**
   * Click views are kept here so unbind can detach their listeners, since the delete view has no
   * field on the holder.
   */
  private View view7f08012b;

  private View view7f080072;

  public FavoritesViewHolder_ViewBinding(final FavoritesViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout has no such view, so a layout missing one
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout' and method 'onClickRoot'");
    target.rootLayout = Utils.castView(view, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    view7f08012b = view;
    // Butter Knife's debouncing listener drops taps that follow too quickly, which keeps a double
    // tap from posting two play events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
    target.interpret = Utils.findRequiredViewAsType(source, R.id.interpret, "field 'interpret'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    view7f080072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.interpret = null;
    target.title = null;

    // Listeners are removed so the views no longer call into the released holder.
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
    view7f080072.setOnClickListener(null);
    view7f080072 = null;
  }
}
