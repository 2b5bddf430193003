/*
 * Connects OnDemandHolder to its layout. The constructor looks up each required view by id,
 * assigns it to the holder's fields and attaches debounced click listeners that call onClick,
 * onClickShare and onClickFavorite. unbind clears those fields and listeners and can run once per
 * binding, since a second call throws IllegalStateException.
 */
package at.zalrizo.radiofm4.player.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OnDemandHolder_ViewBinding implements Unbinder {
  private OnDemandHolder target;

  /**
   * The clickable views are kept so unbind can still remove their listeners after the holder's
   * fields are nulled.
   */
  private View onDemandRootClickView;

  private View shareClickView;

  private View favoriteClickView;

  public OnDemandHolder_ViewBinding(final OnDemandHolder target, View source) {
    this.target = target;

    // Throws if source lacks the id or the view has another type; the string names the field in
    // that error.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.playing = Utils.findRequiredViewAsType(source, R.id.playing, "field 'playing'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.interpreter = Utils.findRequiredViewAsType(source, R.id.interpreter, "field 'interpreter'", TextView.class);
    View view;
    // Looked up and cast in two steps, because the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.onDemandRoot, "field 'onDemandRoot' and method 'onClick'");
    target.onDemandRoot = Utils.castView(view, R.id.onDemandRoot, "field 'onDemandRoot'", RelativeLayout.class);
    onDemandRootClickView = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.playIcon, "field 'playIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClickShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", FrameLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'onClickFavorite'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", FrameLayout.class);
    favoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite();
      }
    });
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favoriteImage, "field 'favoriteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared first, so any later unbind finds null and
    // throws.
    OnDemandHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.playing = null;
    target.title = null;
    target.interpreter = null;
    target.onDemandRoot = null;
    target.playIcon = null;
    target.share = null;
    target.favorite = null;
    target.favoriteImage = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener classes.
    onDemandRootClickView.setOnClickListener(null);
    onDemandRootClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    favoriteClickView.setOnClickListener(null);
    favoriteClickView = null;
  }
}
