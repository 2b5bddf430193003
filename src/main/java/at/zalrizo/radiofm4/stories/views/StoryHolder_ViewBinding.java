/*
 * Wires a StoryHolder to its row layout. The constructor stores the image, title and tag views in
 * the holder and gives the root layout a debounced click listener that calls onStoryClick. unbind
 * reverses this once.
 */
package at.zalrizo.radiofm4.stories.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.orf.orfads.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoryHolder_ViewBinding implements Unbinder {
  private StoryHolder target;

  private View rootLayoutView;

  public StoryHolder_ViewBinding(final StoryHolder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The title is looked up as a BgLineColorTextView, so the layout must declare that type for
    // the type check to pass.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", BgLineColorTextView.class);
    target.tag = Utils.findRequiredViewAsType(source, at.zalrizo.radiofm4.R.id.tag, "field 'tag'", TextView.class);
    view = Utils.findRequiredView(source, at.zalrizo.radiofm4.R.id.rootLayout, "method 'onStoryClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoryHolder target = this.target;
    // A second unbind throws here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.tag = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
