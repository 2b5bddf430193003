/*
 * Connects StoryDetailFragment's swipe layout, WebView and share button fields to views under the
 * given root, wires the share button to shareLink, and on unbind clears those fields and the click
 * listener.
 */
package at.zalrizo.radiofm4.storydetail.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StoryDetailFragment_ViewBinding implements Unbinder {
    private StoryDetailFragment target;

    private View shareView;

    @UiThread
    public StoryDetailFragment_ViewBinding(final StoryDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_content, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'shareLink'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", FloatingActionButton.class);
        // Kept so that unbind can detach the click listener after the target's share field has
        // been set to null.
        shareView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after a previous one, so
        // rapid taps trigger only one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareLink();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryDetailFragment target = this.target;
        // The first unbind clears the target reference, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.webView = null;
        target.share = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
