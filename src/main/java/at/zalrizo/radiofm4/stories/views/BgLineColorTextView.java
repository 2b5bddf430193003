/*
 * A TextView that paints a solid black band behind each line of its text before drawing the text
 * itself. The three padding sizes are read from dimension resources once, in the constructor. draw
 * widens every line's box by those paddings, using that line's own left and right edges.
 */
package at.zalrizo.radiofm4.stories.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;

/**
 * This is an extension of TextView which adds a background color to text so that you won't need a view below the text.
 */
public class BgLineColorTextView extends AppCompatTextView {

    private int padding, paddingLeft, paddingRight;

    public BgLineColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = context.getResources().getDimensionPixelSize(R.dimen.story_text_view_background_padding);
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.story_text_view_background_padding_left);
        paddingRight = context.getResources().getDimensionPixelSize(R.dimen.story_text_view_background_padding_right);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = getLayout().getLineCount();
        Rect r = new Rect();
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        // Example: padding 4, spacingAdd 10, and a first line from 0 to 60 give a band from -4 to
        // 54. The extra spacing is cut from every line but the last, which leaves a gap between
        // bands; super.draw runs afterwards, so the text lands on top.
        for (int i = 0; i < count; i++) {
            r.top = getLayout().getLineTop(i) - padding;
            r.left = (int) getLayout().getLineLeft(i) - paddingLeft;
            r.right = (int) getLayout().getLineRight(i) + paddingRight;
            r.bottom = (int) (getLayout().getLineBottom(i) - (i + 1 == count ? 0 : getLayout().getSpacingAdd())) + padding;
            canvas.drawRect(r, paint);
        }
        super.draw(canvas);
    }
}
