/*
 * Connects a FeaturedHolder to its layout: the constructor looks up the two images and three text
 * views, stores each in the holder, and sends debounced clicks on the root layout to onClick.
 * unbind nulls those fields and removes the listener. A missing or mistyped view makes the lookup
 * throw, and unbind throws when it runs a second time.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.orf.orfads.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeaturedHolder_ViewBinding implements Unbinder {
  private FeaturedHolder target;

  private View rootLayoutView;

  public FeaturedHolder_ViewBinding(final FeaturedHolder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.bgImage = Utils.findRequiredViewAsType(source, at.zalrizo.radiofm4.R.id.bg_image, "field 'bgImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, at.zalrizo.radiofm4.R.id.text, "field 'text'", TextView.class);
    target.expiry = Utils.findRequiredViewAsType(source, at.zalrizo.radiofm4.R.id.expiry, "field 'expiry'", TextView.class);
    // The root layout serves only as the click target, so it is kept here rather than in the
    // holder, for unbind to detach the listener.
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
    FeaturedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.bgImage = null;
    target.title = null;
    target.text = null;
    target.expiry = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
