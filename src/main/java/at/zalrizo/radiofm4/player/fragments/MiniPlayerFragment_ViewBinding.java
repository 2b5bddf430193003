/*
 * Connects MiniPlayerFragment's view fields and click handlers to the views of an inflated layout,
 * and undoes that connection. The constructor looks up each required id in the source view,
 * assigns the view to the matching fragment field, and installs click listeners on the live button
 * and the root that call onLiveClicked and onRootClicked. unbind clears those fields and
 * listeners, and each instance can be unbound only once.
 */
package at.zalrizo.radiofm4.player.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.stream.views.PlayButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiniPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null and uses that to reject a second
   * call.
   */
  private MiniPlayerFragment target;

  /**
   * Holds the live button view so that unbind can remove its click listener.
   */
  private View view2131230956;

  /**
   * Holds the root view so that unbind can remove its click listener.
   */
  private View view2131230966;

  public MiniPlayerFragment_ViewBinding(final MiniPlayerFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has the wrong type, so every
    // listed view must exist in the layout.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.interpreter = Utils.findRequiredViewAsType(source, R.id.interpreter, "field 'interpreter'", TextView.class);
    target.broadcastTitle = Utils.findRequiredViewAsType(source, R.id.broadcast_title, "field 'broadcastTitle'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", FrameLayout.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", PlayButton.class);
    // The live button serves both as a field and as a click target, so it is found once and then
    // cast separately for the field.
    view = Utils.findRequiredView(source, R.id.liveButton, "field 'liveButton' and method 'onLiveClicked'");
    target.liveButton = Utils.castView(view, R.id.liveButton, "field 'liveButton'", ImageButton.class);
    view2131230956 = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap posts the live events
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The root has no field; it is looked up only to attach onRootClicked.
    view = Utils.findRequiredView(source, R.id.mini_player_root, "method 'onRootClicked'");
    view2131230966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MiniPlayerFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that touches these fields throws a
    // NullPointerException.
    target.cover = null;
    target.title = null;
    target.interpreter = null;
    target.broadcastTitle = null;
    target.background = null;
    target.playButton = null;
    target.liveButton = null;
    target.progressBar = null;

    // The listeners are removed before the references are dropped, so these views can no longer
    // call back into the fragment.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
  }
}
