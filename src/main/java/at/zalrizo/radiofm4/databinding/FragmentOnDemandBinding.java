/*
 * Binds the fragment_on_demand layout, rooted in a LinearLayout, to typed references for its six
 * required child views. inflate always routes to bind, which resolves each child in declaration
 * order and throws on the first one absent. A binding that is returned therefore has every public
 * field non-null.
 */
package at.zalrizo.radiofm4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.zalrizo.radiofm4.R;

public final class FragmentOnDemandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dayContainer;

  @NonNull
  public final LinearLayout highlight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView search;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  private FragmentOnDemandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dayContainer, @NonNull LinearLayout highlight,
      @NonNull RecyclerView recyclerView, @NonNull ImageView search,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title) {
    this.rootView = rootView;
    this.dayContainer = dayContainer;
    this.highlight = highlight;
    this.recyclerView = recyclerView;
    this.search = search;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the new root as the returned view, which bind needs.
    // Passing parent still gives the root layout params that match that parent.
    View root = inflater.inflate(R.layout.fragment_on_demand, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.day_container;
      LinearLayout dayContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayContainer == null) {
        break missingId;
      }

      id = R.id.highlight;
      LinearLayout highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The recycler_view and title ids are also used by other layouts. Because the lookup stays
      // under rootView, each binding gets only its own layout's views.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      // findChildViewById casts to the variable's type without a check. A view of another type at
      // search would therefore throw ClassCastException on this assignment rather than breaking
      // out as missing.
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the LinearLayout
      // type, so swapping dayContainer and highlight would still compile and bind the wrong views.
      return new FragmentOnDemandBinding((LinearLayout) rootView, dayContainer, highlight,
          recyclerView, search, swipeRefresh, title);
    }
    // Reached only through a break. If, say, highlight and title are both absent, the message
    // names highlight, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
