/*
 * Connects a HeaderHolder's title view to its layout and clears it again. The constructor requires
 * a TextView under the title id. unbind drops the target before nulling the field, so a second
 * call throws IllegalStateException.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeaderHolder_ViewBinding implements Unbinder {
  private HeaderHolder target;

  public HeaderHolder_ViewBinding(HeaderHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
