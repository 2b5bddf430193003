/*
 * Calls a listener when a downward scroll reaches the last item, so the caller can load more. The
 * caller sets a loading flag through setLoading: true before a load starts and false once its
 * result or failure arrives. While the flag is true the callback is suppressed, so repeated scroll
 * steps at the bottom do not start duplicate loads.
 */
package at.zalrizo.radiofm4.stories.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerPagination {

  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private OnRecyclerBottomReachedListener listener;

  private boolean isLoading = false;


  public RecyclerPagination(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                            OnRecyclerBottomReachedListener listener) {
    this.recyclerView = recyclerView;
    this.layoutManager = layoutManager;
    this.listener = listener;

    initRecyclerPagination();
  }

  private void initRecyclerPagination() {
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int visibleItemCount;
      int totalItemCount;
      int pastVisiblesItems;

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and horizontal-only scrolls (dy of zero or less) never trigger loading.
        if (dy > 0) {
          visibleItemCount = layoutManager.getChildCount();
          totalItemCount = layoutManager.getItemCount();
          pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

          if (!isLoading) {
            // Example: with 20 items, the first visible at position 15 and 5 on screen, 15 + 5 =
            // 20 reaches the total and triggers loading.
            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
              listener.onRecyclerBottomReached();
            }
          }
        }
      }
    });
  }

  public void setLoading(boolean loading) {
    isLoading = loading;
  }

  public interface OnRecyclerBottomReachedListener {

    void onRecyclerBottomReached();

  }


}
