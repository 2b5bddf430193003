/*
 * Finds PlayerFragment's views by id under a root view, stores them in the fragment's fields, and
 * attaches click listeners that call onLiveClicked, toggleFavorite, search, shareClicked and
 * onSettingsClicked. Each clickable view is also kept in this binder so unbind can detach its
 * listener. The constructor throws if a required view is missing or has the wrong type, and unbind
 * may run only once, since a second call throws IllegalStateException.
 */
package at.zalrizo.radiofm4.player.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.timelineview.views.TimeLineView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  private View liveButtonView;

  private View favoriteView;

  /**
   * The search, share and settings views have no fragment field; this binder holds the only
   * reference to them, for unbind.
   */
  private View searchView;

  private View shareView;

  private View settingsView;

  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'timeLineView'", TimeLineView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ViewGroup.class);
    target.controlsLayout = Utils.findRequiredViewAsType(source, R.id.controlsLayout, "field 'controlsLayout'", RelativeLayout.class);
    // The view is fetched untyped first so the same instance can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.liveButton, "field 'liveButton' and method 'onLiveClicked'");
    target.liveButton = Utils.castView(view, R.id.liveButton, "field 'liveButton'", ImageButton.class);
    liveButtonView = view;
    // The debouncing listener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap calls onLiveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLiveClicked();
      }
    });
    target.onDemandContainer = Utils.findRequiredViewAsType(source, R.id.onDemandContainer, "field 'onDemandContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'toggleFavorite'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", FrameLayout.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleFavorite();
      }
    });
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favoriteImage, "field 'favoriteImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'shareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClicked'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLineView = null;
    target.detail = null;
    target.controlsLayout = null;
    target.liveButton = null;
    target.onDemandContainer = null;
    target.favorite = null;
    target.favoriteImage = null;

    // The listeners hold the fragment, so removing them stops the views from reaching it after
    // unbind.
    liveButtonView.setOnClickListener(null);
    liveButtonView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
