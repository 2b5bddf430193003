/*
 * Connects PlayButton's annotated fields and click methods to the views in its inflated layout,
 * and undoes this in unbind. The constructor looks each view up by id, stores it in the target and
 * attaches click listeners that call onClickPlay or onClickPause. unbind nulls the fields and
 * removes those listeners.
 */
package at.zalrizo.radiofm4.stream.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayButton_ViewBinding implements Unbinder {
    private PlayButton target;

    /**
     * The play and pause views are kept so unbind can detach their click listeners.
     */
    private View view2131230793;
    private View view2131230792;

    public PlayButton_ViewBinding(PlayButton target) {
        // PlayButton is its own root view, so it serves as both the target and the view searched
        // for ids.
        this(target, target);
    }

    public PlayButton_ViewBinding(final PlayButton target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClickPlay'");
        target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickPlay();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPause, "field 'btnPause' and method 'onClickPause'");
        target.btnPause = Utils.castView(view, R.id.btnPause, "field 'btnPause'", ImageView.class);
        view2131230792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickPause();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PlayButton target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPlay = null;
        target.btnPause = null;
        target.progressBar = null;

        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230792.setOnClickListener(null);
        view2131230792 = null;
    }
}
