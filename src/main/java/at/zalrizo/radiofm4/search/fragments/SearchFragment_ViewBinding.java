/*
 * Connects SearchFragment's annotated fields and click methods to views in its layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. It also
 * installs debouncing click listeners that call clear() and back(). unbind reverses all of this by
 * nulling the fields and removing both listeners, and it can run only once.
 */
package at.zalrizo.radiofm4.search.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View view2131230808;

  private View view2131230775;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws an exception naming the field and
    // method, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clear();
      }
    });
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back view has no field in the fragment; it is looked up only to attach the click
    // listener that calls back().
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clear = null;
    target.searchInput = null;
    target.error = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops the reference from each view back to the fragment through the
    // anonymous listener.
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
  }
}
