/*
 * Fills ContributionHolder's three TextView fields from the row view and routes debounced clicks
 * on contribution_root to backgroundClicked. unbind may run only once; it nulls the fields and
 * detaches the listener, so the row view stops referencing the holder.
 */
package at.zalrizo.radiofm4.detail.views;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContributionHolder_ViewBinding implements Unbinder {
    private ContributionHolder target;

    private View contributionRootView;

    public ContributionHolder_ViewBinding(final ContributionHolder target, View source) {
        this.target = target;

        View view;
        // title resolves through the imported butterknife.R, while the other IDs name the app's R
        // class explicitly.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, at.zalrizo.radiofm4.R.id.time, "field 'time'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, at.zalrizo.radiofm4.R.id.description, "field 'description'", TextView.class);
        view = Utils.findRequiredView(source, at.zalrizo.radiofm4.R.id.contribution_root, "method 'backgroundClicked'");
        contributionRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backgroundClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ContributionHolder target = this.target;
        // Clearing target first makes any second unbind call fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.time = null;
        target.description = null;

        contributionRootView.setOnClickListener(null);
        contributionRootView = null;
    }
}
