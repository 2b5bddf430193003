/*
 * A percent-based relative layout forced to be square: its height is measured under the same
 * constraints as its width.
 */
package at.zalrizo.radiofm4.detail.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.percentlayout.widget.PercentRelativeLayout;

public class SquareRelativeLayout extends PercentRelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 300px width spec also becomes the height spec, giving a 300px by
        // 300px layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // use same spec for height as width
    }
}
