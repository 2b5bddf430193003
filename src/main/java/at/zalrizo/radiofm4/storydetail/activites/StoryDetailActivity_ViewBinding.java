/*
 * Binds the activity's toolbar field to the R.id.toolbar view through ButterKnife and sets that
 * field back to null on unbind.
 */
package at.zalrizo.radiofm4.storydetail.activites;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import at.zalrizo.radiofm4.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StoryDetailActivity_ViewBinding implements Unbinder {
    private StoryDetailActivity target;

    @UiThread
    public StoryDetailActivity_ViewBinding(StoryDetailActivity target) {
        // Searches the window's decor view, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryDetailActivity_ViewBinding(StoryDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryDetailActivity target = this.target;
        // The first unbind drops the target reference, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
