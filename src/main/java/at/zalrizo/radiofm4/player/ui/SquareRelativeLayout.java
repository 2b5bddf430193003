/*
 * A RelativeLayout whose measured height is forced to match its width.
 */
package at.zalrizo.radiofm4.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    // Height follows the width so the layout stays square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded and the width spec is reused for both axes, so the
        // parent's height limit has no effect on this layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
