/*
 * A view that draws broadcast events as rectangles on a vertical time axis, with minute ticks and
 * five-minute labels in a left column and a needle marking scrollFromThisTime. Every vertical
 * position comes from currentOrigin.y plus the seconds since minTimeMinute times the per-second
 * height. Each onDraw first clamps that origin and recomputes the minute range from the clock, the
 * event list or the broadcast streams, depending on the player mode. Drags and flings move the
 * origin through the gesture listener and the OverScroller, while scrollToNeedle moves it unless a
 * recent user scroll blocks it. Taps on the column or on drawn events post click events on the
 * Otto bus.
 */
package at.zalrizo.radiofm4.timelineview.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.general.model.Stream;
import at.zalrizo.radiofm4.player.events.TimeLineClickEvent;
import at.zalrizo.radiofm4.player.events.TimeLineItemClickEvent;
import at.zalrizo.radiofm4.stream.models.PlayerMode;
import at.zalrizo.radiofm4.timelineview.models.EventRect;
import at.zalrizo.radiofm4.util.CustomTypefaceSpan;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.Reversed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Vertical time line that shows broadcast events along a minute based time axis.
 */
public class TimeLineView extends View {
    public static final String TAG = "TimeLineView";

    /**
     * Seconds after the last user drag or fling during which scrollToNeedle, with checkDelay set,
     * leaves the position alone.
     */
    private final int DISABLE_AUTO_SCROLL_FOR_SECONDS = 3;
    /**
     * In live mode the range reaches at least this many minutes past the current minute, e.g. now
     * 12:00 gives an upper bound of at least 12:10.
     */
    private final int LIVE_FUTURE_MINUTES = 10;
    /**
     * In live mode the range starts at least this many minutes before the current minute; without
     * events a result below zero is clamped to minute 0.
     */
    private final int LIVE_PAST_MINUTES = 30;
    /**
     * Minutes subtracted from now, both to cap the end of a broadcast's range and to decide which
     * events have started long enough ago to be tapped.
     */
    private final int CURRENT_BROADCAST_PAST_MINUTES = 2;
    // --- Start Params
    // Drawing
    private final int IMAGE_BACKGROUND_TRANSPARENCY_IN_PERCENT = 80;
    /**
     * Fixed to BOTTOM, so drawEventTitle anchors the text block to the lower edge of each event.
     */
    private final TimeLineView.EventTextAlignment eventTextAlignment = EventTextAlignment.BOTTOM;

    // Defaults and constants
    private List<EventRect> eventRects = new ArrayList<>();
    /**
     * Pixels per minute; it also sets the per-second height (minuteHeight / 60) used by every
     * position calculation.
     */
    private int minuteHeight = 60; // Default minuteHeight of time line

    /**
     * The defaults below are kept when the matching XML attribute is absent; the two text sizes
     * are given in sp and converted in the constructor.
     */
    private int timeLineBackgroundColor = Color.BLACK;
    private int textSize = 12;
    private int horizontalLineHeight = 2;
    private int axeLineHeight = 2;
    private int axeLineWidth = 2;
    private int eventTextSize = 12;
    private int horizontalLineColor = Color.BLACK;
    private int axeTextColor = Color.BLACK;
    private int axeLineColor = Color.BLACK;
    private int eventBorderColor = Color.BLACK;
    private int eventTextColor = Color.BLACK;
    private int streamGapColor = Color.BLACK;

    // Positioning
    private PointF currentOrigin = new PointF(0f, 0f);
    private int headerRowPadding = 0;
    private int paddingBetweenTimeAndEvent = 0;
    private int paddingBetweenTimeAxeAndTimeString = 0;
    private int eventPaddingHorizontal = 8;
    private int eventPaddingVertical = 8;
    /**
     * Top margin returned by getMarginTop, added to event positions and to the scroll limits.
     */
    private int nowLinePaddingTop = 12;
    /**
     * Distance kept between the needle and the bottom edge when scrollToNeedle brings it up from
     * below the view.
     */
    private int nowLinePaddingBottom = 24;

    // Paint
    private Paint timeTextPaint;
    private TextPaint eventTextPaint;
    private Paint eventBackgroundPaint;
    private Paint eventBorderPaint;
    private Paint horizontalLinePaint;
    private Paint timeLinePaint;
    private Paint timeLineBackgroundPaint;
    /**
     * Draws event images at 80 percent opacity over the event's background colour.
     */
    private Paint imageBackgroundPaint;
    private Paint streamGapPaint;

    // Dimensions
    private float timeTextHeight;
    /**
     * Width and height of the sample string "00 00" measured in init; the width sizes the time
     * column.
     */
    private float timeTextWidth;
    private float headerColumnWidth;

    // Scrolling and Flinging
    private boolean isZooming;
    private Direction currentScrollDirection = Direction.NONE;
    private Direction currentFlingDirection = Direction.NONE;
    /**
     * Drives the fling; computeScroll copies its position into currentOrigin each frame.
     */
    private OverScroller scroller;
    private int minimumFlingVelocity = 0;
    private int scaledTouchSlop = 0;
    /**
     * Gap left between the right edge of the events and the right edge of the view.
     */
    private int timeLinePaddingRight = 0;

    /**
     * Length of the needle line and the size of its triangle head, both read from XML attributes.
     */
    private int horizontalLineWidth;
    private int triangleWidth;

    // Helper
    private Context context;
    private Bus bus;

    private BroadcastDetail broadcastDetail;
    // Time
    private DateTime lastScrollTime;
    /**
     * Length of the range in minutes, maxTimeMinute - minTimeMinute; it sets the lower scroll
     * limit and the fling bounds.
     */
    private int totalMinutes;
    /**
     * Time marked by the needle, set only by scrollToNeedle; in live mode it also picks the text
     * colour of events starting after it.
     */
    private DateTime scrollFromThisTime;
    /**
     * Start of the range; its day of year is the reference that decides whether a time belongs to
     * the following day.
     */
    private DateTime minDateTime;
    /**
     * Range bounds in minutes of minDateTime's day; maxTimeMinute goes past 1440 when the range
     * crosses midnight, e.g. 23:00 to 01:00 gives 1380 and 1500.
     */
    private int minTimeMinute;
    private int maxTimeMinute;

    // Fonts
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    /**
     * Selects the live range, the needle colour and the tap handling; only scrollToNeedle changes
     * it.
     */
    private PlayerMode currentPlayerMode = PlayerMode.LIVE;

    /**
     * Receives every touch from onTouchEvent and forwards it to mGestureListener.
     */
    private GestureDetectorCompat gestureDetector;

    /**
     * Inflation constructor: it reads the styled XML attributes, falling back to the field
     * defaults, and then calls init, which builds the paints from those values, so the attribute
     * reads must come first.
     */
    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bus = OttoBus.get();

        // Get the attribute values (passed to the constructor).
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimeLineView, 0, 0);

        try {
            minuteHeight = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_minuteHeight, minuteHeight);

            // When the attribute is missing, the 12 sp default is converted to pixels with the
            // display metrics, so the fallback follows the user's font scale.
            textSize = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            axeTextColor = typedArray.getColor(R.styleable.TimeLineView_axeTextColor, axeTextColor);
            horizontalLineColor = typedArray.getColor(R.styleable.TimeLineView_horizontalLineColor, horizontalLineColor);
            axeLineColor = typedArray.getColor(R.styleable.TimeLineView_axeLineColor, axeLineColor);
            axeLineHeight = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_axeLineHeight, axeLineHeight);
            axeLineWidth = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_axeLineWidth, axeLineWidth);

            eventBorderColor = typedArray.getColor(R.styleable.TimeLineView_eventBorderColor, eventBorderColor);
            eventTextColor = typedArray.getColor(R.styleable.TimeLineView_eventTextColor, eventTextColor);
            streamGapColor = typedArray.getColor(R.styleable.TimeLineView_streamGapColor, streamGapColor);

            paddingBetweenTimeAndEvent = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_paddingBetweenTimeAndEvent, paddingBetweenTimeAndEvent);

            paddingBetweenTimeAxeAndTimeString = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_paddingBetweenTimeAxeAndTimeString,
                    paddingBetweenTimeAxeAndTimeString);

            eventPaddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_eventPaddingHorizontal,
                    eventPaddingHorizontal);
            eventPaddingVertical = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_eventPaddingVertical,
                    eventPaddingVertical);

            nowLinePaddingTop = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_nowLinePaddingTop,
                    nowLinePaddingTop);

            nowLinePaddingBottom = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_nowLinePaddingBottom,
                    nowLinePaddingBottom);

            horizontalLineHeight = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_horizontalLineHeight,
                    horizontalLineHeight);

            horizontalLineWidth = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_horizontalLineWidth,
                    horizontalLineWidth);

            triangleWidth = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_triangleWidth,
                    triangleWidth);

            eventTextSize = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_eventTextSize,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, eventTextSize, context.getResources().getDisplayMetrics()));

            timeLinePaddingRight = typedArray.getDimensionPixelSize(R.styleable.TimeLineView_timeLinePaddingRight, timeLinePaddingRight);

            timeLineBackgroundColor = typedArray.getColor(R.styleable.TimeLineView_timeLineBackgroundColor, timeLineBackgroundColor);
        } finally {
            // The TypedArray must be handed back to the framework after use; the finally block
            // does so even if a read throws.
            typedArray.recycle();
        }

        // Initialize members with default values for a time view.
        init(context);
    }

    /**
     * Sets up gesture handling, the fling scroller, the two typefaces from assets and all the
     * paints, using the colours and sizes the constructor has already loaded.
     */
    private void init(Context context) {
        this.context = context;

        gestureDetector = new GestureDetectorCompat(context, mGestureListener);
        scroller = new OverScroller(this.context, new FastOutLinearInInterpolator());

        minimumFlingVelocity = ViewConfiguration.get(this.context).getScaledMinimumFlingVelocity();
        scaledTouchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        // The font asset paths come from string resources; both typefaces are loaded once here and
        // shared by the time labels and the event texts.
        regularTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.ORF_ON_OT_CONDENSED_REGULAR));
        boldTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.ORF_ON_OT_CONDENSED_BOLD));

        // Time Text Paint
        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Right alignment makes the x passed to drawText in drawTimeColumn the right edge of each
        // label.
        timeTextPaint.setTextAlign(Paint.Align.RIGHT);
        timeTextPaint.setTextSize(textSize);
        timeTextPaint.setColor(axeTextColor);
        timeTextPaint.setTypeface(regularTypeface);

        // Measure the padding text to display on the left of the time
        // column.
        Rect rect = new Rect();
        // The bounds of this sample give a fixed label size, so the column width does not change
        // with the label being drawn.
        timeTextPaint.getTextBounds("00 00", 0, "00 00".length(), rect);
        timeTextHeight = rect.height();
        timeTextWidth = rect.width();

        // Event Text Paint.
        eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setColor(eventTextColor);
        eventTextPaint.setTextSize(eventTextSize);
        eventTextPaint.setTypeface(regularTypeface);

        // Background of timeline items
        eventBackgroundPaint = new Paint();
        // Placeholder colour; drawEvents replaces it with each event's own background colour
        // before drawing.
        eventBackgroundPaint.setColor(Color.rgb(174, 208, 238));
        horizontalLinePaint = new Paint();
        horizontalLinePaint.setColor(horizontalLineColor);
        horizontalLinePaint.setStyle(Paint.Style.FILL);
        horizontalLinePaint.setStrokeWidth(horizontalLineHeight);
        horizontalLinePaint.setAntiAlias(true);

        //Border of timeline items
        eventBorderPaint = new Paint();
        eventBorderPaint.setColor(eventBorderColor);
        eventBorderPaint.setStyle(Paint.Style.STROKE);

        // Item Picture Background
        imageBackgroundPaint = new Paint();
        // 80 * 255 / 100 = 204 in integer arithmetic.
        imageBackgroundPaint.setAlpha(IMAGE_BACKGROUND_TRANSPARENCY_IN_PERCENT * 255 / 100);

        // Time axis lines.
        timeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeLinePaint.setColor(axeLineColor);
        eventBorderPaint.setStyle(Paint.Style.STROKE);
        timeLinePaint.setStrokeWidth(axeLineHeight);

        // Paint for gaps between streams
        streamGapPaint = new Paint();
        streamGapPaint.setColor(streamGapColor);

        timeLineBackgroundPaint = new Paint();
        timeLineBackgroundPaint.setColor(timeLineBackgroundColor);
    }

    /**
     * Replaces the list that drawEvents paints and that setTimeMinutes reads in live mode, where
     * its first and last entries give the range ends, then requests a redraw.
     */
    public void setEventList(List<EventRect> eventRects) {
        this.eventRects = eventRects;
        invalidate();
    }

    /**
     * Drawing order matters: the time column background and labels come first, then the events to
     * their right, and the needle last so it lies on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Must run first, because every y below depends on the clamped origin and the freshly
        // computed minute range.
        initialCalculations();

        // Draw the background color for the header column.
        drawTimeColumnBackground(canvas);
        // Draw the time column.
        drawTimeColumn(canvas);
        // Draw the events.
        drawEvents(canvas);

        drawHorizontalLine(canvas, scrollFromThisTime);
    }

    /**
     * limitBottom uses totalMinutes from the previous computation, while limitTop recomputes the
     * range through getYForScroll. Because limitTop runs second, the top limit wins when the
     * content is shorter than the view, and the origin ends at the range start.
     */
    private void initialCalculations() {
        limitBottom();
        limitTop();
        setTimeMinutes();
    }

    /**
     * Limit the scrolling the opposite of top
     */
    private void limitBottom() {
        // Lowest origin that still keeps the last minute at the bottom edge, e.g. minuteHeight 60,
        // 40 minutes, height 1000 and margin 12: -2400 + 1000 - 12 = -1412.
        float maxY = -minuteHeight * totalMinutes + getHeight() - getMarginTop();
        if (currentOrigin.y < maxY) {
            currentOrigin.y = maxY;
        }
    }

    /**
     * Limit the scrolling the opposite of bottom
     */
    private void limitTop() {
        // Evaluates to -headerRowPadding, the origin that puts the range start at the top margin;
        // a larger origin would show blank space above it.
        float y = getYForScroll(getMinSeconds(), true);
        if (currentOrigin.y > y) {
            scrollToSecond(getMinSeconds());
        }
    }

    /**
     * Mirrors the seconds within the range so that maxTimeMinute*60 minus the result equals
     * seconds - minTimeMinute*60, e.g. range 600..640 and 36300 s: 38400 - 36300 + 36000 = 38100,
     * and 38400 - 38100 = 300 seconds from the start.
     */
    private int getInvertedSeconds(int seconds) {
        return maxTimeMinute * 60 - seconds + minTimeMinute * 60;
    }

    /**
     * Returns the origin that places the given second at the top margin. It refreshes the range
     * first, so in live mode it reads the clock and may change minTimeMinute, maxTimeMinute and
     * totalMinutes as a side effect.
     */
    private float getYForScroll(int seconds, boolean inverted) {
        // Set timeline minimum/maximum
        setTimeMinutes();

        if (inverted) {
            // Simplifies to -(headerRowPadding + (seconds - minTimeMinute*60) * secondHeight),
            // e.g. 300 s after the start at 1 px per second gives -300.
            return -(headerRowPadding + ((maxTimeMinute * 60 - getInvertedSeconds(seconds)) * getSecondHeight()));
        } else {
            // Measures from the end of the range instead of its start.
            return -(headerRowPadding + ((maxTimeMinute * 60 - seconds) * getSecondHeight()));
        }
    }

    private int getMinSeconds() {
        return minTimeMinute * 60;
    }

    /**
     * The top margin is the needle's top padding, so scrollToSecond leaves that much space above
     * the chosen second.
     */
    private float getMarginTop() {
        return nowLinePaddingTop;
    }

    /**
     * Scrolls the view to the position of the now line
     */
    public void scrollToNeedle(boolean checkDelay, boolean mustBeScrolled, DateTime scrollFromThisTime, PlayerMode currentPlayerMode) {
        // Stores the needle time and mode for later draws, then scrolls. If the needle lies above
        // the top margin, or mustBeScrolled is set, it moves to the top margin; otherwise, if it
        // lies below the view, it is placed at height - nowLinePaddingBottom plus the top margin.
        // Both moves are skipped within three seconds of a user scroll when checkDelay is true.
        // The time must not be null, as its position is computed at once.
        this.scrollFromThisTime = scrollFromThisTime;
        // Set before any position is computed, because getYForScroll recomputes the range for this
        // mode.
        this.currentPlayerMode = currentPlayerMode;

        // If now line is displayed above visible area
        if ((getYFromDateTime(scrollFromThisTime) < getMarginTop() || mustBeScrolled) && checkScrollDelay(checkDelay)) {
            // Scroll to now line (show it in top of current view)
            scrollToSecond(getSecondsOfDay(scrollFromThisTime));
        } else if (getYFromDateTime(this.scrollFromThisTime) > getHeight() && checkScrollDelay(checkDelay)) {
            // If now line is displayed under visible area
            // Scroll to now line (make it visible in view)
            currentOrigin.y = getYForScroll(getSecondsOfDay(this.scrollFromThisTime), true) + getHeight() - nowLinePaddingBottom;
        }

        // Redraws even when no scroll happened, so a new needle time or mode shows at once.
        invalidate();
    }

    /**
     * Puts the given second (seconds of day, counted past 86400 after midnight) at the top margin;
     * it does not redraw, and the next onDraw may still clamp it.
     */
    public void scrollToSecond(int seconds) {
        currentOrigin.y = getYForScroll(seconds, true);
    }

    /**
     * True when the delay check is off, when the user has never scrolled, or when more than
     * DISABLE_AUTO_SCROLL_FOR_SECONDS have passed since the last drag or fling.
     */
    private boolean checkScrollDelay(boolean checkDelay) {
        return !checkDelay || lastScrollTime == null || new DateTime().isAfter(lastScrollTime.plusSeconds(DISABLE_AUTO_SCROLL_FOR_SECONDS));
    }

    /**
     * Draws the needle as a horizontal line from the left edge plus a filled triangle pointing
     * right; nothing is drawn until scrollFromThisTime is set.
     */
    private void drawHorizontalLine(Canvas canvas, DateTime scrollFromThisTime) {
        if (scrollFromThisTime != null) {
            float startPixel = getYFromDateTime(scrollFromThisTime);

            // The colour is set on every draw because the same paint serves both modes.
            if (currentPlayerMode == PlayerMode.LIVE) {
                horizontalLinePaint.setColor(horizontalLineColor);
            } else {
                horizontalLinePaint.setColor(Color.WHITE);
            }

            canvas.drawLine(0, startPixel, horizontalLineWidth, startPixel, horizontalLinePaint);

            // The triangle's top and bottom points sit on the left edge, half a triangleWidth from
            // the line (integer halving, so a width of 15 gives 7), and its tip lies triangleWidth
            // to the right on the line.
            PointF lineStart = new PointF(0, startPixel - triangleWidth / 2);
            PointF lineEnd = new PointF(0, startPixel + triangleWidth / 2);
            PointF lineMiddle = new PointF(triangleWidth, startPixel);

            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo(lineEnd.x, lineEnd.y);
            path.lineTo(lineEnd.x, lineEnd.y);
            path.lineTo(lineMiddle.x, lineMiddle.y);
            path.lineTo(lineStart.x, lineStart.y);
            path.close();
            canvas.drawPath(path, horizontalLinePaint);
        }
    }

    /**
     * Draws all the events of the visible time
     */
    private void drawEvents(Canvas canvas) {
        // Each visible event gets a rectangle from the time column to the right padding, with its
        // colour, border, image and text; the stored RectF is what checkTapOnEvent hit-tests.
        if (eventRects != null && eventRects.size() > 0) {
            for (int i = 0; i < eventRects.size(); i++) {
                EventRect eventRect = eventRects.get(i);
                BroadcastItem event = eventRect.getOriginalEvent();

                DateTime startTime = event.getStartISO();
                float bottom = getYFromDateTime(event.getEndISO());
                float top = getYFromDateTime(startTime);
                // Two pixels right of the time column, so the events do not cover it.
                float left = getTimeLineTouchWidth() + 2.0f;

                // Don't show events without a positive height
                if (bottom - top <= 0) {
                    continue;
                }

                RectF eventRectF;
                // Only events that overlap the screen vertically are drawn; the rectangle is not
                // clipped, so its top may be negative and its bottom past the view.
                if (top < getHeight() && bottom > 0) {
                    float right = getWidth() - timeLinePaddingRight;
                    eventRectF = new RectF(left, top, right + 1, bottom);
                    // Saved for hit testing and for sizing the image request.
                    eventRect.setRectF(eventRectF);
                    eventBackgroundPaint.setColor(eventRect.getBackgroundColor());
                    canvas.drawRect(eventRectF, eventBackgroundPaint);
                    canvas.drawRect(eventRectF, eventBorderPaint);
                    // loadImage starts a request only while no bitmap is stored; drawImage draws
                    // whatever bitmap is stored by then.
                    loadImage(eventRect);
                    drawImage(canvas, eventRect);
                    drawEventTitle(event, eventRect.getRectF(), canvas, top, bottom, left);
                } else {
                    // Off-screen events lose their rectangle, so taps ignore them, and their
                    // bitmap, so the image is requested again when they scroll back in.
                    eventRect.setRectF(null);
                    eventRect.setBitmap(null);
                }
            }
        }
    }

    /**
     * Width of the time column, e.g. text width 30 and padding 0 give 0 + 30 + 10 = 40; taps left
     * of it go to the timeline and taps right of it to events.
     */
    private float getTimeLineTouchWidth() {
        return paddingBetweenTimeAndEvent + timeTextWidth + timeTextWidth / 3;
    }

    /**
     * Calculates the "height" at which the specified date/time should be
     * located.
     *
     * @param dateTime the date/time to consider
     * @return the vertical location (offset within the panel) at which the
     * time/date should be located.
     */
    private float getYFromDateTime(DateTime dateTime) {
        // Works out to origin + top margin + (seconds of day - minTimeMinute*60) * secondHeight,
        // e.g. origin -500, margin 12 and 10:13:20 in a range starting at 10:00 at 1 px per
        // second: -500 + 12 + 800 = 312. Times on a later day than minDateTime count on past 86400
        // seconds.
        float relativePositionFromTop = currentOrigin.y + getMarginTop();
        return relativePositionFromTop + (getSecondHeight()*(maxTimeMinute*60-getInvertedSeconds(getSecondsOfDay(dateTime))));
    }

    /**
     * Requests the event image from Glide, center-cropped and sized to the event rectangle, and
     * stores it on the EventRect when it arrives.
     */
    private void loadImage(EventRect eventRect) {
        final String imageUrl = eventRect.getOriginalEvent().getImageUrl();

        // Skipped when a bitmap is already stored, when there is no URL, or when the rectangle
        // truncates to zero width or height, since the target size must be positive.
        if (eventRect.getBitmap() == null && imageUrl != null
                && (int) eventRect.getRectF().width() > 0 && (int) eventRect.getRectF().height() > 0) {
            // The image hash is the cache signature, so a changed hash makes Glide treat the same
            // URL as a new image.
            Glide.with(context).load(imageUrl).asBitmap().centerCrop()
                .signature(new StringSignature(eventRect.getOriginalEvent().getImageHash()))
                .into(new SimpleTarget<Bitmap>((int) eventRect.getRectF().width(), (int) eventRect.getRectF().height()) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Only stores the bitmap; it appears the next time the view is drawn.
                        eventRect.setBitmap(resource);
                    }
                });
        }
    }

    /**
     * Scales the whole bitmap into the event rectangle at the reduced opacity of
     * imageBackgroundPaint, between the background fill and the text.
     */
    private void drawImage(Canvas canvas, EventRect eventRect){
        if(eventRect.getBitmap() != null){
            canvas.drawBitmap(eventRect.getBitmap(), null, eventRect.getRectF(), imageBackgroundPaint);
        }
    }

    /**
     * Draws the title and the interpreter or subtitle of the event.
     *  @param event    the event whose details should be shown.
     * @param rect     the visual location of the event; this is where the drawings
     *                 should take place.
     * @param canvas   the canvas on which the drawings should be done.
     * @param originalTop the actual top of the event, before it was truncated to fit the screen.
     * @param originalBottom the actual bottom of the event, before it was truncated to fit the screen.
     * @param left the left position where to start displaying the details, not overwriting the time line
     */
    private void drawEventTitle(BroadcastItem event, RectF rect, Canvas canvas, float originalTop, float originalBottom, float left) {
        // Nothing is drawn if the rectangle is narrower than the horizontal padding on both sides
        // or shorter than the vertical padding on both sides.
        if (rect.right - rect.left - eventPaddingHorizontal * 2 < 0) {
            return;
        }
        if (rect.bottom - rect.top - eventPaddingVertical * 2 < 0) {
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(event.getTitle());

        final String interpreter = event.getInterpreter();
        final String subtitle = event.getSubtitle();

        // The second line is the interpreter if it is non-empty, else the subtitle if that is
        // non-empty, else nothing; the subtitle is read only when the interpreter is null or
        // empty, and must then be non-null.
        String secondLine = (interpreter != null && !interpreter.isEmpty())
                ? interpreter : (!subtitle.isEmpty())
                    ? subtitle : null;

        if (secondLine != null && !secondLine.isEmpty()) {
            spannableStringBuilder.append("\n");
            spannableStringBuilder.append(secondLine);
            // Bold runs from the end of the title to the end of the text, covering the newline and
            // the second line.
            spannableStringBuilder.setSpan(new CustomTypefaceSpan("", boldTypeface), event.getTitle().length(), spannableStringBuilder.length(), 0);
        }

        // Since rect.top equals originalTop here, this is the rectangle height minus both vertical
        // paddings, e.g. 130 - 16 = 114.
        int availableHeight = (int) (rect.bottom - originalTop - (eventPaddingVertical * 2));
        int availableWidth = (int) (rect.right - left - (eventPaddingHorizontal * 2));
        StaticLayout staticLayout = new StaticLayout(spannableStringBuilder, eventTextPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Average line height from a trial layout at full width, e.g. a one-line title 30 px tall
        // gives 30.
        int lineHeight = staticLayout.getHeight() / staticLayout.getLineCount();
        // Text is only drawn if at least one line fits.
        if (availableHeight >= lineHeight) {
            StaticLayout newStaticLayout;
            // In live mode, events that start after the needle time use the future text colour;
            // the paint is shared by all events, so it is set again on every call.
            if (currentPlayerMode == PlayerMode.LIVE && event.getStartISO().isAfter(scrollFromThisTime)) {
                eventTextPaint.setColor(ContextCompat.getColor(context, R.color.future_event_text));
            } else {
                eventTextPaint.setColor(eventTextColor);
            }

            // Text is too long, so try to fit more lines and use an ellipsis afterwards
            int line = (availableHeight / lineHeight);
            // Starts with as many lines as fit, e.g. 114 / 30 = 3, ellipsizes the text to that
            // many widths in total and lays it out; if word wrapping still needs more height, it
            // retries with one line fewer until the layout fits.
            do {
                CharSequence text = TextUtils.ellipsize(
                    spannableStringBuilder, eventTextPaint, availableWidth * line, TextUtils.TruncateAt.END
                );

                newStaticLayout =
                        new StaticLayout(text, eventTextPaint, (int) (rect.right - left - (eventPaddingHorizontal * 2)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                line--;
            } while (newStaticLayout.getHeight() > availableHeight);

            // save and restore keep the translation from affecting later drawing on the canvas.
            canvas.save();
            if (eventTextAlignment == EventTextAlignment.TOP) {
                canvas.translate(left + eventPaddingHorizontal, originalTop + eventPaddingVertical);
            } else {
                // Bottom alignment puts the last text line the vertical padding above the event's
                // real bottom, e.g. bottom 400, layout 60 and padding 8 give a top of 332.
                canvas.translate(left + eventPaddingHorizontal, originalBottom - newStaticLayout.getHeight() - eventPaddingVertical);
            }
            newStaticLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draw the background color for the column of times at the left.
     */
    private void drawTimeColumnBackground(Canvas canvas) {
        // Fills the full view height under the time column, from x 0 to getTimeLineTouchWidth.
        canvas.drawRect(0, 0, getTimeLineTouchWidth(), getHeight(), timeLineBackgroundPaint);
    }

    /**
     * Draw the column of times at the left.
     */
    private void drawTimeColumn(Canvas canvas) {
        headerColumnWidth = getTimeLineTouchWidth();


        float spaceBetweenLinesInPixel = 0;
        if (totalMinutes != 0) {
            spaceBetweenLinesInPixel = getHeight() / (minuteHeight * totalMinutes);
        }

        // Walks the range minute by minute: i counts down from maxTimeMinute while the drawn
        // minute counts up from minTimeMinute, so the minute at y = origin is the range start and
        // the last one drawn is maxTimeMinute - 1.
        for (int i = maxTimeMinute; i > minTimeMinute; i--) {

            // y grows by minuteHeight for each minute after the range start.
            float y = currentOrigin.y + minuteHeight * (maxTimeMinute - i) + headerRowPadding;

            // Check if the minute label is still visible
            float bottomY = y - spaceBetweenLinesInPixel + timeTextHeight + headerRowPadding;

            // Skips minutes whose label lies fully outside the view; each visible minute gets a
            // tick centred on its label height, and only every fifth minute gets a label.
            if (y < getHeight() && bottomY > 0) {
                // time = minTimeMinute + (maxTimeMinute - i), e.g. range 600..640 and i = 635 give
                // 605, labelled 10:05.
                int time = minTimeMinute + maxTimeMinute - i;
                // Draw the text if its y position is not outside  of the visible area.
                if (time % 5 == 0) {
                    String hour = hourMinuteFormat(time);
                    // With right alignment, each label ends at the axis line width plus the
                    // padding plus the measured text width, and its baseline sits one text height
                    // below y.
                    canvas.drawText(hour, paddingBetweenTimeAxeAndTimeString + axeLineWidth + timeTextWidth, timeTextHeight + y, timeTextPaint);
                }
                // Draw horizontal lines in position of start time.
                canvas.drawLine(0, y + (timeTextHeight / 2), axeLineWidth, y + (timeTextHeight / 2), timeLinePaint);
            }
        }
    }

    /**
     * Minutes past 1440 wrap to the next day's clock time, e.g. 1450 gives 24 % 24 = 0 hours and
     * 10 minutes, "00:10".
     */
    private String hourMinuteFormat(int minutes) {
        int hour = (minutes / 60) % 24;
        int minute = minutes % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * This function adjusts the minimum and maximum minutes.
     * It is just a correction so that we can show the event properly on time grid.
     */
    private void setTimeMinutes() {
        // In live mode the range is the span of the event list, widened to cover 30 minutes before
        // and 10 after now; otherwise it is the span of the broadcast's streams.
        if (currentPlayerMode == PlayerMode.LIVE) {
            final int currentMinute = new DateTime().getMinuteOfDay();
            int max = currentMinute + LIVE_FUTURE_MINUTES;
            int min = currentMinute - LIVE_PAST_MINUTES;
            // The first entry's start and the last entry's end are taken as the ends of the list's
            // span.
            if (!eventRects.isEmpty()) {
                /* In live, show the range of the known broadcasts */
                final DateTime endTime = eventRects.get(eventRects.size() - 1).getOriginalEvent().getEndISO();
                maxTimeMinute = endTime.getMinuteOfDay();
                // Also sets minDateTime, the day reference for getSecondsOfDay.
                minDateTime = eventRects.get(0).getOriginalEvent().getStartISO();
                minTimeMinute = minDateTime.getMinuteOfDay();

                // Now lies on the day after the first broadcast began, so it counts on from that
                // day's minutes: 00:10 becomes 1450.
                if (minDateTime.getDayOfYear() != new DateTime().getDayOfYear()) {
                    min += DateTimeConstants.MINUTES_PER_DAY;
                    max += DateTimeConstants.MINUTES_PER_DAY;
                }

                // A last event that ends on a different day from the first one's start gets a full
                // day added, e.g. 01:00 becomes 1500.
                if (minDateTime.getDayOfYear() != endTime.getDayOfYear()) {
                    maxTimeMinute += DateTimeConstants.MINUTES_PER_DAY;
                }

                // Widens the span but never shrinks it: with events from 23:00 (1380) to 01:00
                // (1500) and now 00:10 shifted to 1450, the window 1420..1460 lies inside, so
                // 1380..1500 stays.
                if (minTimeMinute > min) {
                    minTimeMinute = min;
                }
                if (maxTimeMinute < max) {
                    maxTimeMinute = max;
                }
            } else {
                /* No broadcasts available, show the range around now */
                maxTimeMinute = max;
                // Without events minDateTime keeps its earlier value and only the lower bound is
                // clamped, e.g. now 00:10 gives 0..20.
                minTimeMinute = min;

                if (min < 0) {
                    minTimeMinute = 0;
                }
            }
        } else {
            /* In broadcast, only show broadcasts of broadcast (including streaming gaps)*/
            setBroadcastTime();
        }

        // Zero when the range is empty, which drawTimeColumn checks before dividing.
        totalMinutes = maxTimeMinute - minTimeMinute;
    }

    /**
     * Seconds of day, counted past 86400 when the date falls on a different day than minDateTime,
     * e.g. 00:10 after a 23:00 start gives 600 + 86400 = 87000.
     */
    private int getSecondsOfDay(DateTime dateTime) {
        int seconds = dateTime.getSecondOfDay();
        if (isNextDay(dateTime)) {
            seconds += DateTimeConstants.SECONDS_PER_DAY;
        }
        return seconds;
    }

    /**
     * The same shift as getSecondsOfDay in minutes, e.g. 00:10 gives 10 + 1440 = 1450.
     */
    private int getMinutesOfDay(DateTime dateTime) {
        int minutes = dateTime.getMinuteOfDay();
        if (isNextDay(dateTime)) {
            minutes += DateTimeConstants.MINUTES_PER_DAY;
        }
        return minutes;
    }

    /**
     * False while minDateTime is unset; any differing day of year, not only the next one, adds
     * exactly one day.
     */
    private boolean isNextDay(DateTime dateTime) {
        // Next day when the day of year differs from the one of minDateTime
        return minDateTime != null && minDateTime.getDayOfYear() != dateTime.getDayOfYear();
    }

    /**
     * Sets the range from the earliest stream start to the latest stream end, capped at two
     * minutes before now and rounded up by one minute; with no detail or no streams the previous
     * range is kept.
     */
    private void setBroadcastTime() {
        DateTime minDateTime = null;
        DateTime maxDateTime = null;
        if (broadcastDetail != null && !broadcastDetail.getStreams().isEmpty()) {
            for (Stream item : broadcastDetail.getStreams()) {
                // The streams may come in any order; each one is compared against the running
                // earliest start and latest end.
                if (minDateTime == null || item.getStartISO().isBefore(minDateTime)) {
                    minDateTime = item.getStartISO();
                }
                if (maxDateTime == null || item.getEndISO().isAfter(maxDateTime)) {
                    maxDateTime = item.getEndISO();
                }
            }

            // Limit end time to shortly before now
            DateTime now = DateTime.now().minusMinutes(CURRENT_BROADCAST_PAST_MINUTES);
            // For a broadcast still running, the end is capped at the current time minus
            // CURRENT_BROADCAST_PAST_MINUTES.
            if (maxDateTime.isAfter(now)) {
                maxDateTime = now;
            }
            // The local variable shadows the field, so it is copied to the field here for
            // isNextDay and getMinDateTime.
            this.minDateTime = minDateTime;
            minTimeMinute = minDateTime.getMinuteOfDay();
            // The +1 includes the final partial minute, e.g. an end of 00:30 on the day after a
            // 22:00 start gives 30 + 1 + 1440 = 1471 against a start of 1320.
            maxTimeMinute = maxDateTime.getMinuteOfDay()+1;
            if (minDateTime.getDayOfYear() != maxDateTime.getDayOfYear()) {
                maxTimeMinute += DateTimeConstants.MINUTES_PER_DAY;
            }


        }
    }

    /**
     * Turns gestures into origin changes and taps into bus events; the origin is clamped on the
     * next onDraw.
     */
    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Stops a running fling, so a touch holds the list in place.
            scroller.forceFinished(true);
            // Returning true lets the detector deliver the following scroll, fling and tap
            // callbacks.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Marks user activity, so scrollToNeedle with checkDelay waits three seconds before
            // moving the view again. distanceY is the previous finger position minus the current
            // one, so dragging down makes it negative and moves the content down.
            resetLastScrollTime();

            // Calculate the new current origin.
            currentOrigin.y -= distanceY;

            // Redraw
            ViewCompat.postInvalidateOnAnimation(TimeLineView.this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Also marks activity; the fling's minimum y equals the limit in limitBottom, and its
            // maximum of 0 is the origin limitTop allows with zero headerRowPadding.
            resetLastScrollTime();

            scroller.forceFinished(true);
            // Fling vertically
            scroller.fling((int) currentOrigin.x, (int) currentOrigin.y, 0, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    (int) -(minuteHeight * totalMinutes + getMarginTop() - getHeight()), 0);
            // computeScroll then advances the fling frame by frame.
            ViewCompat.postInvalidateOnAnimation(TimeLineView.this);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps on the time column are handled only in broadcast mode, taps right of it go to
            // events in both modes, and a tap exactly on the boundary is ignored.
            if (currentPlayerMode == PlayerMode.BROADCAST && e.getX() < getTimeLineTouchWidth()) {
                checkTapOnTimeline(e);
            } else if (e.getX() > getTimeLineTouchWidth()) {
                checkTapOnEvent(e);
            }

            return super.onSingleTapConfirmed(e);
        }

        // Converts the tap height to seconds and posts TimeLineClickEvent if it falls inside any
        // stream, ends included; it returns whether it posted.
        private boolean checkTapOnTimeline(MotionEvent e) {
            if (broadcastDetail != null && !broadcastDetail.getStreams().isEmpty()) {
                final int clickedSeconds = getClickedTimeSeconds(e.getY());
                for (Stream stream : broadcastDetail.getStreams()) {
                    // Streams that end past midnight get a day added to their end, e.g. 23:45 to
                    // 00:30 gives 85500..88200.
                    int start = stream.getStartISO().getSecondOfDay();
                    int end = stream.getEndISO().getSecondOfDay();
                    // Stream ends after midnight
                    if (end < start) {
                        end += DateTimeConstants.SECONDS_PER_DAY;
                    }

                    if (start <= clickedSeconds && end >= clickedSeconds) {
                        // Only one event is posted, even where streams overlap.
                        bus.post(new TimeLineClickEvent(clickedSeconds));
                        return true;
                    }
                }
            }

            return false;
        }

        // Hit-tests the rectangles stored by the last draw, starting from the last list entry, and
        // posts the first matching item.
        private boolean checkTapOnEvent(MotionEvent e) {
            if (eventRects != null) {
                for (EventRect eventRect : Reversed.reversed(eventRects)) {
                    // A null rectangle belongs to an event that was off screen. The left edge is
                    // not checked because the caller passes only taps right of the time column.
                    // The event must also have started more than two minutes ago and be clickable.
                    if (eventRect.getRectF() != null
                        && e.getX() < eventRect.getRectF().right
                        && e.getY() > eventRect.getRectF().top
                        && e.getY() < eventRect.getRectF().bottom
                        && eventRect.getOriginalEvent().getStartISO().isBefore(DateTime.now().minusMinutes(CURRENT_BROADCAST_PAST_MINUTES))
                        && eventRect.getOriginalEvent().isClickable()) {

                        // The seek and the time are derived from the tap, but only the item itself
                        // is posted.
                        final int seek = getSeekFromPoint(eventRect, e.getY());
                        final DateTime clickedTime = getTimeFromPoint(eventRect, seek);
                        if (clickedTime != null) {
                            BroadcastItem match = eventRect.getOriginalEvent();
                            bus.post(new TimeLineItemClickEvent(match));

                            // The standard click sound plays only when an event was posted.
                            playSoundEffect(SoundEffectConstants.CLICK);
                            return true;
                        }
                    }
                }
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the gesture detector, whose result is returned as the handled
        // flag.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Called on each drag and fling; checkScrollDelay measures from this time.
     */
    private void resetLastScrollTime() {
        lastScrollTime = new DateTime();
    }

    /**
     * Gets the offset in milliseconds into the event where the user clicked
     */
    private int getSeekFromPoint(EventRect eventRect, float y) {
        // Seconds from the event start to the tapped time, times 1000, e.g. a tap at 36800 s in an
        // event starting 10:10 (36600 s) gives 200 * 1000 = 200000.
        int seconds = getClickedTimeSeconds(y) - eventRect.getOriginalEvent().getStartISO().getSecondOfDay();
        return seconds * 1000;
    }

    /**
     * Inverse of getYFromDateTime, truncated to whole seconds, e.g. y 312, origin -500 and margin
     * 12 at 1 px per second give 800 + 36000 = 36800, 10:13:20 in a range starting at 10:00.
     */
    private int getClickedTimeSeconds(float y) {
        // Calculate position in seconds
        final int calculatedSeconds = (int) ((y - currentOrigin.y - getMarginTop()) / getSecondHeight());
        return minTimeMinute * 60 + calculatedSeconds;
    }

    /**
     * The event start plus the seek, giving the tapped time.
     */
    private DateTime getTimeFromPoint(EventRect eventRect, int seek) {
        return eventRect.getOriginalEvent().getStartISO().plusMillis(seek);
    }

    /**
     * The framework calls this while drawing; as long as the fling runs, its position replaces the
     * origin and another frame is requested.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            currentOrigin.y = scroller.getCurrY();
            currentOrigin.x = scroller.getCurrX();
            // Redraw
            ViewCompat.postInvalidateOnAnimation(TimeLineView.this);
        }
    }

    /**
     * Only stores the detail; it takes effect when the next draw in a non-live mode recomputes the
     * range, and no redraw is requested here.
     */
    public void setBroadcastDetail(BroadcastDetail broadcastDetail) {
        this.broadcastDetail = broadcastDetail;
    }

    /**
     * Range start as last set by the range computation; null until a live list or a broadcast has
     * been processed.
     */
    public DateTime getMinDateTime() {
        return minDateTime;
    }

    /**
     * Range end in minutes, counted past 1440 when the range crosses midnight.
     */
    public int getMaxTimeMinute() {
        return maxTimeMinute;
    }

    /**
     * Float division keeps fractions, e.g. a minuteHeight of 90 gives 1.5 px per second.
     */
    private float getSecondHeight() {
        return minuteHeight / 60f;
    }

    /*----Enums-----*/
    private enum Direction {
        NONE, LEFT, RIGHT, VERTICAL
    }

    /**
     * Selects where drawEventTitle anchors the text within an event.
     */
    private enum EventTextAlignment {
        TOP,BOTTOM
    }
}
