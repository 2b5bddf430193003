/*
 * Wires DetailFragment to its inflated layout following Butter Knife conventions. The constructor
 * looks up each required view in source, casts it and stores it in a fragment field. It also
 * attaches debounced click listeners that call the fragment's handler methods. The binding keeps
 * the target and every view it put a listener on. unbind then nulls the fragment fields, detaches
 * those listeners and drops its own references, so it must run at most once and only after
 * construction.
 */
package at.zalrizo.radiofm4.detail.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.detail.views.SquareRelativeLayout;
import at.zalrizo.radiofm4.stream.views.PlayButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects a repeated
     * call.
     */
    private DetailFragment target;

    /**
     * The ten views that received click listeners are kept here only so unbind can detach them;
     * share_close and info_close have no fragment field, so these are their only references.
     */
    private View infoView;
    private View nextItemView;
    private View previousItemView;
    private View forwardView;
    private View backwardView;
    private View shareMomentView;
    private View shareElementView;
    private View shareBroadcastView;
    private View shareCloseView;
    private View infoCloseView;

    /**
     * Every looked-up ID must exist in source, or Butter Knife throws IllegalStateException with
     * the description string in its message, e.g. "field 'info' and method 'onInfoClicked'"; a
     * view of the wrong class also makes the cast throw. Fields are assigned in order, so a
     * failure partway leaves the earlier ones set.
     */
    public DetailFragment_ViewBinding(final DetailFragment target, View source) {
        this.target = target;

        View view;
        // Views that are both a field and a click target are first found untyped, so the same View
        // can be cast into the field, remembered in infoView and given the listener.
        view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onInfoClicked'");
        target.info = Utils.castView(view, R.id.info, "field 'info'", ImageButton.class);
        infoView = view;
        // The debouncing listener ignores clicks that arrive right after one it has just handled,
        // so a fast double tap reaches onInfoClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoClicked();
            }
        });
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        // This ID comes from butterknife.R, not the app's R class; ContributionHolder resolves its
        // title the same way.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.interpreter = Utils.findRequiredViewAsType(source, R.id.interpreter, "field 'interpreter'", TextView.class);
        target.broadcastTitle = Utils.findRequiredViewAsType(source, R.id.broadcast_title, "field 'broadcastTitle'", TextView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
        target.shareOverlay = Utils.findRequiredViewAsType(source, R.id.share_overlay, "field 'shareOverlay'", RelativeLayout.class);
        // nextItem, previousItem, forward and backward are all bound as FrameLayouts, so their
        // layout elements must be FrameLayouts or subclasses.
        view = Utils.findRequiredView(source, R.id.nextItem, "field 'nextItem' and method 'nextItemClicked'");
        target.nextItem = Utils.castView(view, R.id.nextItem, "field 'nextItem'", FrameLayout.class);
        nextItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextItemClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.previousItem, "field 'previousItem' and method 'previousItemClicked'");
        target.previousItem = Utils.castView(view, R.id.previousItem, "field 'previousItem'", FrameLayout.class);
        previousItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previousItemClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'forwardClicked'");
        target.forward = Utils.castView(view, R.id.forward, "field 'forward'", FrameLayout.class);
        forwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forwardClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.backward, "field 'backward' and method 'backwardClicked'");
        target.backward = Utils.castView(view, R.id.backward, "field 'backward'", FrameLayout.class);
        backwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backwardClicked();
            }
        });
        // The cast requires the detailLayout element to be a SquareRelativeLayout, whose height
        // follows its width.
        target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detailLayout, "field 'detailLayout'", SquareRelativeLayout.class);
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", RelativeLayout.class);
        target.infoScrollView = Utils.findRequiredViewAsType(source, R.id.info_scroll_view, "field 'infoScrollView'", ScrollView.class);
        target.infoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'infoTitle'", TextView.class);
        target.infoSubtitle = Utils.findRequiredViewAsType(source, R.id.info_subtitle, "field 'infoSubtitle'", TextView.class);
        target.infoDescription = Utils.findRequiredViewAsType(source, R.id.info_description, "field 'infoDescription'", TextView.class);
        target.contributions = Utils.findRequiredViewAsType(source, R.id.contributions, "field 'contributions'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.share_moment, "field 'shareMoment' and method 'onShareMomentClick'");
        target.shareMoment = Utils.castView(view, R.id.share_moment, "field 'shareMoment'", Button.class);
        shareMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareMomentClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_element, "field 'shareElement' and method 'onShareElementClick'");
        target.shareElement = Utils.castView(view, R.id.share_element, "field 'shareElement'", Button.class);
        shareElementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareElementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_broadcast, "field 'shareBroadcast' and method 'onShareBroadcastClick'");
        target.shareBroadcast = Utils.castView(view, R.id.share_broadcast, "field 'shareBroadcast'", Button.class);
        shareBroadcastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareBroadcastClick();
            }
        });
        target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", PlayButton.class);
        target.copyright = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyright'", TextView.class);
        // Only the handler is bound here; the fragment gets no field for share_close, so
        // shareCloseView alone keeps the view for unbind.
        view = Utils.findRequiredView(source, R.id.share_close, "method 'onShareCloseClicked'");
        shareCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareCloseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_close, "method 'onInfoCloseClick'");
        infoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before any clearing makes a second call
        // throw "Bindings already cleared." instead of reaching the already-null view references
        // below.
        DetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields means the fragment no longer holds the old view
        // hierarchy, and any code using them after unbind gets null.
        target.info = null;
        target.cover = null;
        target.title = null;
        target.interpreter = null;
        target.broadcastTitle = null;
        target.background = null;
        target.shareOverlay = null;
        target.nextItem = null;
        target.previousItem = null;
        target.forward = null;
        target.backward = null;
        target.detailLayout = null;
        target.infoLayout = null;
        target.infoScrollView = null;
        target.infoTitle = null;
        target.infoSubtitle = null;
        target.infoDescription = null;
        target.contributions = null;
        target.shareMoment = null;
        target.shareElement = null;
        target.shareBroadcast = null;
        target.playButton = null;
        target.copyright = null;

        // Each listener's anonymous class captures the final target, so removing it cuts the
        // reference from the view back to the fragment.
        infoView.setOnClickListener(null);
        infoView = null;
        nextItemView.setOnClickListener(null);
        nextItemView = null;
        previousItemView.setOnClickListener(null);
        previousItemView = null;
        forwardView.setOnClickListener(null);
        forwardView = null;
        backwardView.setOnClickListener(null);
        backwardView = null;
        shareMomentView.setOnClickListener(null);
        shareMomentView = null;
        shareElementView.setOnClickListener(null);
        shareElementView = null;
        shareBroadcastView.setOnClickListener(null);
        shareBroadcastView = null;
        shareCloseView.setOnClickListener(null);
        shareCloseView = null;
        infoCloseView.setOnClickListener(null);
        infoCloseView = null;
    }
}
