/*
 * Connects SevenDaysFragment's fields to views found in the inflated layout and wires the search
 * button to the fragment's search method. Each lookup is required, so a missing view or a view of
 * the wrong type fails when the binding is created. unbind reverses all of this and may run only
 * once.
 */
package at.zalrizo.radiofm4.sevendays.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SevenDaysFragment_ViewBinding implements Unbinder {
  private SevenDaysFragment target;

  /**
   * Kept so that unbind can remove the click listener from the search view.
   */
  private View view7f080139;

  public SevenDaysFragment_ViewBinding(final SevenDaysFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.calendarRecyclerView = Utils.findRequiredViewAsType(source, R.id.calendarRecyclerView, "field 'calendarRecyclerView'", RecyclerView.class);
    target.featuredRecyclerView = Utils.findRequiredViewAsType(source, R.id.featuredRecyclerView, "field 'featuredRecyclerView'", RecyclerView.class);
    target.broadcastRecyclerView = Utils.findRequiredViewAsType(source, R.id.broadcastRecyclerView, "field 'broadcastRecyclerView'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    view7f080139 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an earlier one, so one
    // tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    SevenDaysFragment target = this.target;
    // A second call finds target already null and throws; clearing it on the next line marks this
    // binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.calendarRecyclerView = null;
    target.featuredRecyclerView = null;
    target.broadcastRecyclerView = null;
    target.contentLayout = null;

    view7f080139.setOnClickListener(null);
    view7f080139 = null;
  }
}
