/*
 * Fills the fragment's two view fields from an inflated view hierarchy and clears them again. The
 * constructor looks up each view by ID and type, and fails with the given field description if a
 * view is missing or has another type.
 */
package at.zalrizo.radiofm4.stories.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StoryOverviewFragment_ViewBinding implements Unbinder {
  private StoryOverviewFragment target;

  public StoryOverviewFragment_ViewBinding(StoryOverviewFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoryOverviewFragment target = this.target;
    // unbind works only once; a second call throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
