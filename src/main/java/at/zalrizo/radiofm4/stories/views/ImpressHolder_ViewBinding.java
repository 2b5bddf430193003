/*
 * Wires an ImpressHolder to its layout. The constructor finds the text view and the root layout in
 * the item view. It stores the first in the holder and gives the second a click listener that
 * forwards to onClick. unbind undoes both and may run only once.
 */
package at.zalrizo.radiofm4.stories.views;

import android.view.View;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImpressHolder_ViewBinding implements Unbinder {
  private ImpressHolder target;

  private View impressRootLayoutView;

  public ImpressHolder_ViewBinding(final ImpressHolder target, View source) {
    this.target = target;

    View view;
    target.impressText = Utils.findRequiredViewAsType(source, R.id.impressText, "field 'impressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.impressRootLayout, "method 'onClick'");
    impressRootLayoutView = view;
    // A debounced listener, so a burst of taps triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImpressHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impressText = null;

    impressRootLayoutView.setOnClickListener(null);
    impressRootLayoutView = null;
  }
}
