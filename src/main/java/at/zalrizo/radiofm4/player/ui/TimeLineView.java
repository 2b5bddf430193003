/*
 * Draws a vertically scrolling programme timeline: a left column of minute ticks with a label
 * every five minutes, one coloured block per broadcast item with its cover image and title, and a
 * triangular needle marking the current playback time. onDraw first clamps the scroll offset and
 * recomputes the visible minute window, from the event list in live mode or from the broadcast's
 * streams otherwise, then paints column, events and needle in that order. Every vertical position
 * comes from one mapping, y = top margin + currentOrigin.y + (seconds since window start) × pixels
 * per second, with times on a later day counted on from the window's first day. Drags and flings
 * move currentOrigin.y through a gesture detector and an OverScroller, and taps on a past
 * on-demand event ask the PlayerViewModel to play it. Callers supply events with setEventList and
 * move the needle with scrollToNeedle.
 */
package at.zalrizo.radiofm4.player.ui;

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
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import at.orf.android.orfaudioplayer.PlayerMode;
import at.orf.android.orfaudioplayer.model.Broadcast;
import at.orf.android.orfaudioplayer.model.BroadcastItem;
import at.orf.android.orfaudioplayer.model.Image;
import at.orf.android.orfaudioplayer.model.ImageVersion;
import at.orf.android.orfaudioplayer.model.Stream;
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel;
import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.util.CustomTypefaceSpan;
import at.zalrizo.radiofm4.util.Reversed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class TimeLineView extends View {
    public final static String TAG = "TimeLineView";
    /**
     * Seconds after the user's last drag or fling during which scrollToNeedle calls made with
     * checkForDelay set leave the scroll position alone.
     */
    private final int DISABLE_AUTO_SCROLL_FOR_SECONDS = 3;
    /**
     * In live mode the visible window reaches at least this many minutes past the current minute.
     */
    private final int LIVE_FUTURE_MINUTES = 10;
    /**
     * In live mode the visible window starts at least this many minutes before the current minute.
     */
    private final int LIVE_PAST_MINUTES = 30;
    /**
     * The broadcast window's end is capped this many minutes before now, and a tapped event must
     * have started longer ago than this to be playable.
     */
    private final int CURRENT_BROADCAST_PAST_MINUTES = 2;
    /**
     * Used as a paint alpha: 80 × 255 / 100 = 204, so images are drawn 80% opaque over the event
     * fill.
     */
    private final int IMAGE_BACKGROUND_TRANSPARENCY_IN_PERCENT = 80;

    /**
     * Fixed to BOTTOM, so drawEventTitle places the text block against the event's lower edge.
     */
    private final EventTextAlignment eventTextAlignment = EventTextAlignment.BOTTOM;

    private Context context;
    private Paint eventBackgroundPaint;
    private Paint horizontalLinePaint;
    private Paint eventBorderPaint;
    private Paint imageBackgroundPaint;
    private Paint timeTextPaint;
    private Paint timeLinePaint;
    private Paint streamGapPaint;
    private Paint timeLineBackgroundPaint;
    private float headerColumnWidth;
    private List<EventRect> eventRects = new ArrayList<>();
    private TextPaint eventTextPaint;
    private OverScroller scroller;
    private int totalMinutes;
    private int minTimeMinute;
    private int maxTimeMinute;
    /**
     * Start of the first event or stream; its day is the base day, and any time on another day is
     * shifted by 24 hours in getSecondsOfDay and setTimeMinutes.
     */
    private DateTime minDateTime;

    /**
     * Time of the needle; also the reference for tinting future events in live mode.
     */
    private DateTime scrollFromThisTime;
    /**
     * When the user last dragged or flung; null until the first gesture, which lets auto-scroll
     * run at once.
     */
    private DateTime lastScrollTime;

    /**
     * Pixels per minute, so getSecondHeight is minuteHeight / 60; with the default 60, one second
     * is one pixel.
     */
    private int minuteHeight = 60;

    // Attributes and their default values.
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
    private float timeTextWidth;
    private float timeTextHeight;
    /**
     * Scroll offset; only y drives the vertical scroll, where zero shows the window start at the
     * top margin and more negative values show later times.
     */
    private PointF currentOrigin = new PointF(0f, 0f);
    private int headerRowPadding = 0;
    private int paddingBetweenTimeAndEvent = 0;
    private int paddingBetweenTimeAxeAndTimeString = 0;
    private int eventPaddingHorizontal = 8;
    private int eventPaddingVertical = 8;
    private int nowLinePaddingTop = 12;
    private int nowLinePaddingBottom = 24;
    private int horizontalLineWidth;
    private int triangleWidth;
    private Direction currentScrollDirection = Direction.NONE;
    private Direction currentFlingDirection = Direction.NONE;
    private int minimumFlingVelocity = 0;
    private int scaledTouchSlop = 0;
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private boolean isZooming;

    private int timeLinePaddingRight = 0;
    private Broadcast broadcastDetail;
    private PlayerViewModel playerViewModel;
    private PlayerMode currentPlayerMode = PlayerMode.LIVE;

    /**
     * Reads every styled attribute with the field's current value as fallback, the two text sizes
     * falling back to 12 sp converted to pixels; the TypedArray is recycled in finally even if a
     * lookup throws, and only then are the paints built from these values.
     */
    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TimeLineView,
                0, 0);
        try {
            minuteHeight = a.getDimensionPixelSize(R.styleable.TimeLineView_minuteHeight, minuteHeight);
            textSize = a.getDimensionPixelSize(R.styleable.TimeLineView_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
            axeTextColor = a.getColor(R.styleable.TimeLineView_axeTextColor, axeTextColor);
            horizontalLineColor = a.getColor(R.styleable.TimeLineView_horizontalLineColor, horizontalLineColor);
            axeLineColor = a.getColor(R.styleable.TimeLineView_axeLineColor, axeLineColor);
            axeLineHeight = a.getDimensionPixelSize(R.styleable.TimeLineView_axeLineHeight, axeLineHeight);
            axeLineWidth = a.getDimensionPixelSize(R.styleable.TimeLineView_axeLineWidth, axeLineWidth);
            eventBorderColor = a.getColor(R.styleable.TimeLineView_eventBorderColor, eventBorderColor);
            eventTextColor = a.getColor(R.styleable.TimeLineView_eventTextColor, eventTextColor);
            streamGapColor = a.getColor(R.styleable.TimeLineView_streamGapColor, streamGapColor);
            paddingBetweenTimeAndEvent = a.getDimensionPixelSize(R.styleable.TimeLineView_paddingBetweenTimeAndEvent, paddingBetweenTimeAndEvent);
            paddingBetweenTimeAxeAndTimeString = a.getDimensionPixelSize(R.styleable.TimeLineView_paddingBetweenTimeAxeAndTimeString, paddingBetweenTimeAxeAndTimeString);
            eventPaddingHorizontal = a.getDimensionPixelSize(R.styleable.TimeLineView_eventPaddingHorizontal, eventPaddingHorizontal);
            eventPaddingVertical = a.getDimensionPixelSize(R.styleable.TimeLineView_eventPaddingVertical, eventPaddingVertical);
            nowLinePaddingTop = a.getDimensionPixelSize(R.styleable.TimeLineView_nowLinePaddingTop, nowLinePaddingTop);
            nowLinePaddingBottom = a.getDimensionPixelSize(R.styleable.TimeLineView_nowLinePaddingBottom, nowLinePaddingBottom);
            horizontalLineHeight = a.getDimensionPixelSize(R.styleable.TimeLineView_horizontalLineHeight, horizontalLineHeight);
            horizontalLineWidth = a.getDimensionPixelSize(R.styleable.TimeLineView_horizontalLineWidth, horizontalLineWidth);
            triangleWidth = a.getDimensionPixelSize(R.styleable.TimeLineView_triangleWidth, triangleWidth);
            eventTextSize = a.getDimensionPixelSize(R.styleable.TimeLineView_eventTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, eventTextSize, context.getResources().getDisplayMetrics()));
            timeLinePaddingRight = a.getDimensionPixelSize(R.styleable.TimeLineView_timeLinePaddingRight, timeLinePaddingRight);
            timeLineBackgroundColor = a.getColor(R.styleable.TimeLineView_timeLineBackgroundColor, timeLineBackgroundColor);
        } finally {
            a.recycle();
        }
        init(context);
    }

    /**
     * Builds the gesture detector, scroller and every Paint from the attribute values already
     * read, so it must run after them.
     */
    private void init(Context context) {
        this.context = context;
        gestureDetector = new GestureDetectorCompat(this.context, mGestureListener);
        scroller = new OverScroller(this.context, new FastOutLinearInInterpolator());
        minimumFlingVelocity = ViewConfiguration.get(this.context).getScaledMinimumFlingVelocity();
        scaledTouchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        regularTypeface = ResourcesCompat.getFont(context, R.font.orf_on_ot_condensed_regular);
        boldTypeface = ResourcesCompat.getFont(context, R.font.orf_on_ot_condensed_bold);

        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setTextAlign(Paint.Align.RIGHT);
        timeTextPaint.setTextSize(textSize);
        timeTextPaint.setColor(axeTextColor);
        timeTextPaint.setTypeface(regularTypeface);
        Rect rect = new Rect();
        // Measuring a five-character sample fixes the label width and height once;
        // getTimeLineTouchWidth and label placement derive from these.
        timeTextPaint.getTextBounds("00 00", 0, "00 00".length(), rect);
        timeTextHeight = rect.height();
        timeTextWidth = rect.width();


        eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setColor(eventTextColor);
        eventTextPaint.setTextSize(eventTextSize);
        eventTextPaint.setTypeface(regularTypeface);

        eventBackgroundPaint = new Paint();
        // Placeholder colour; drawEvents overwrites it per event before each fill.
        eventBackgroundPaint.setColor(Color.rgb(174, 208, 238));

        horizontalLinePaint = new Paint();
        horizontalLinePaint.setColor(horizontalLineColor);
        horizontalLinePaint.setStyle(Paint.Style.FILL);
        horizontalLinePaint.setStrokeWidth(horizontalLineHeight);
        horizontalLinePaint.setAntiAlias(true);

        eventBorderPaint = new Paint();
        eventBorderPaint.setColor(eventBorderColor);
        eventBorderPaint.setStyle(Paint.Style.STROKE);

        imageBackgroundPaint = new Paint();
        // setAlpha takes 0–255, so the percentage is scaled to that range.
        imageBackgroundPaint.setAlpha(IMAGE_BACKGROUND_TRANSPARENCY_IN_PERCENT * 255 / 100);

        timeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeLinePaint.setColor(axeLineColor);
        eventBorderPaint.setStyle(Paint.Style.STROKE);
        timeLinePaint.setStrokeWidth(axeLineHeight);

        streamGapPaint = new Paint();
        streamGapPaint.setColor(streamGapColor);

        timeLineBackgroundPaint = new Paint();
        timeLineBackgroundPaint.setColor(timeLineBackgroundColor);
    }

    /**
     * Swaps in the event list and redraws; setTimeMinutes reads the live window from the first
     * element's start and the last element's end, so the list is expected in time order.
     */
    public void setEventList(List<EventRect> events, PlayerViewModel playerViewModel) {
        this.playerViewModel = playerViewModel;
        eventRects = events;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clamping and window computation must come before drawing, since every y below depends on
        // currentOrigin and the minute window.
        initialCalculations();

        drawTimeColumnBackground(canvas);
        drawTimeColumn(canvas);
        drawEvents(canvas);
        // Drawn last so the needle stays over the event blocks.
        drawHorizontalLine(canvas, scrollFromThisTime);
    }

    private void initialCalculations() {
        // limitBottom runs before limitTop, so when the content is shorter than the view the top
        // clamp wins and the window start stays at the top.
        limitBottom();
        limitTop();
        setTimeMinutes();
    }

    private void limitBottom() {
        // Example: height 1000, minuteHeight 60, 40 minutes and top margin 12 give 1000 - 2400 -
        // 12 = -1412, the lowest offset that keeps the window's end inside the view; totalMinutes
        // here is the value left by the previous setTimeMinutes call.
        float maxScrollTop = getHeight() - (minuteHeight * totalMinutes) - getMarginTop();
        if (currentOrigin.y < maxScrollTop) currentOrigin.y = maxScrollTop;
    }

    private void limitTop() {
        // getYForScroll(minSeconds, true) is -headerRowPadding, so any offset above that is reset
        // to show the window start at the top.
        if (currentOrigin.y > getYForScroll(getMinSeconds(), true)) {
            scrollToSecond(getMinSeconds());
        }
    }

    /**
     * Returns maxSeconds - (second - minSeconds); callers subtract this from maxSeconds again,
     * which leaves second - minSeconds, the offset from the window start. Example: window 600 to
     * 700 minutes and second 36300 give 42000 - 300 = 41700.
     */
    private int getInvertedSeconds(int second) {
        int maxSeconds = maxTimeMinute * 60;
        return maxSeconds - (second - (minTimeMinute * 60));
    }

    /**
     * Offset that puts the given second at the top margin: with inverted true it is
     * -(headerRowPadding + (second - minSeconds) × secondHeight); with false the distance is
     * measured from the window's end. The window is recomputed first so the result follows the
     * current time.
     */
    private float getYForScroll(int second, boolean inverted) {
        setTimeMinutes();
        return -((headerRowPadding + (((inverted ? maxTimeMinute * 60 - getInvertedSeconds(second) : maxTimeMinute * 60 - second) * getSecondHeight()))));
    }

    /**
     * Example: window starting at 10:00, minuteHeight 60 and second 10:05:00 give an offset of
     * -300, so that second is drawn at the top margin.
     */
    public void scrollToSecond(int second) {
        currentOrigin.y = getYForScroll(second, true);
    }

    private int getMinSeconds() {
        return minTimeMinute * 60;
    }

    private float getMarginTop() {
        return nowLinePaddingTop;
    }

    /**
     * Stores the needle time and mode, then scrolls only when the needle is off screen or
     * ifAboveBorder forces it: above the top margin it is brought to the top, below the view it is
     * brought up to just above the bottom. With checkForDelay set, both scrolls wait until
     * DISABLE_AUTO_SCROLL_FOR_SECONDS have passed since the last gesture. It invalidates in every
     * case, so the needle redraws even when nothing scrolls.
     */
    public void scrollToNeedle(boolean checkForDelay, boolean ifAboveBorder, DateTime startDate, PlayerMode playerMode) {
        this.scrollFromThisTime = startDate;
        this.currentPlayerMode = playerMode;
        float yFromDateTime = getYFromDateTime(scrollFromThisTime);
        if (yFromDateTime < getMarginTop() || ifAboveBorder) {
            if ((!checkForDelay || checkScrollDelay(checkForDelay)))
                scrollToSecond(getSecondsOfDay(scrollFromThisTime));

        } else if (yFromDateTime > getHeight()) {
            if (checkScrollDelay(checkForDelay)) {
                // Places the needle at height - nowLinePaddingBottom + top margin; with the
                // defaults 24 and 12 that is 12 pixels above the bottom edge.
                currentOrigin.y = getYForScroll(getSecondsOfDay(scrollFromThisTime), true) + getHeight() - nowLinePaddingBottom;
            }
        }
        invalidate();
    }

    private boolean checkScrollDelay(boolean checkForDelay) {
        // True when no delay applies, the user never scrolled, or the current time is past the
        // last drag or fling plus three seconds.
        return !checkForDelay || lastScrollTime == null || new DateTime().isAfter(lastScrollTime.plusSeconds(DISABLE_AUTO_SCROLL_FOR_SECONDS));
    }

    /**
     * Does nothing without a needle time; uses horizontalLineColor in live mode and white
     * otherwise, then adds a triangle at the left edge pointing right along the line.
     */
    private void drawHorizontalLine(Canvas canvas, DateTime lastUpdate) {
        if (lastUpdate != null) {
            float lineHeight = getYFromDateTime(lastUpdate);

            if (currentPlayerMode == PlayerMode.LIVE)
                horizontalLinePaint.setColor(horizontalLineColor);
            else
                horizontalLinePaint.setColor(Color.WHITE);
            canvas.drawLine(0, lineHeight, horizontalLineWidth, lineHeight, horizontalLinePaint);

            // Triangle with a vertical base triangleWidth tall at x 0, centred on the line, and
            // its tip triangleWidth to the right on the line.
            PointF p1 = new PointF(0, lineHeight - (triangleWidth / 2));
            PointF p2 = new PointF(0, lineHeight + (triangleWidth / 2));
            PointF p3 = new PointF(triangleWidth, lineHeight);

            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);

            path.moveTo(p2.x, p2.y);
            path.lineTo(p2.x, p2.y);
            path.lineTo(p3.x, p3.y);
            path.lineTo(p1.x, p1.y);
            path.close();

            canvas.drawPath(path, horizontalLinePaint);
        }
    }

    /**
     * Maps each event's start and end to y, skips events with no height, and draws only those
     * overlapping the view; the stored RectF is what taps and image loading read. Events off
     * screen drop their rect and bitmap, so taps ignore them and the image is fetched again when
     * they return.
     */
    private void drawEvents(Canvas canvas) {
        if (eventRects != null && eventRects.size() > 0) {
            for (int i = 0; i < eventRects.size(); i++) {
                EventRect eventRect = eventRects.get(i);
                BroadcastItem event = eventRect.getOriginalEvent();
                float top = getYFromDateTime(event.getStartISO());
                float bottom = getYFromDateTime(event.getEndISO());
                // Blocks start two pixels right of the time column.
                float left = getTimeLineTouchWidth() + 2;
                if ((bottom - top) <= 0)
                    continue;
                if (top < getHeight() && bottom > 0) {
                    float right = getWidth() - timeLinePaddingRight;
                    RectF dayRect = new RectF(left, top, right + 1, bottom);
                    // Set before loadImage, which sizes its request from this rect.
                    eventRect.setRectF(dayRect);
                    eventBackgroundPaint.setColor(eventRect.getBackgroundColor());
                    canvas.drawRect(dayRect, eventBackgroundPaint);
                    canvas.drawRect(dayRect, eventBorderPaint);
                    loadImage(eventRect);
                    drawImage(canvas, eventRect);
                    drawEventTitle(event, eventRect.getRectF(), canvas, top, bottom, left);
                } else {
                    eventRect.setRectF(null);
                    eventRect.setBitmap(null);
                }
            }
        }
    }

    /**
     * Width of the time column: padding plus one and a third label widths, e.g. padding 8 and
     * label width 30 give 48. Also the x border between timeline taps and event taps.
     */
    private float getTimeLineTouchWidth() {
        return (paddingBetweenTimeAndEvent + timeTextWidth + (timeTextWidth / 3));
    }

    private float getYFromDateTime(DateTime dateTime) {
        // Works out to top margin + currentOrigin.y + secondHeight × (seconds since window start).
        // Example: window from 10:00, offset -300, 60 px per minute, margin 12: 10:05:00 maps to
        // 12 - 300 + 300 = 12, the top margin.
        return getMarginTop() + currentOrigin.y + getSecondHeight() * (maxTimeMinute * 60 - getInvertedSeconds(getSecondsOfDay(dateTime)));
    }

    /**
     * Requests an image only when none is cached for this event and its rect is at least one pixel
     * each way. The Glide target is sized to the rect, the result is centre-cropped to the rect's
     * size at delivery, and a result arriving after the event left the screen is dropped because
     * its rect is then null. The image hash is the cache signature, so a new hash fetches again.
     */
    private void loadImage(EventRect eventRect) {
        String link = getImageUrl(eventRect.getOriginalEvent().getImages());
        if (eventRect.getBitmap() == null && link != null) {
            if ((int) eventRect.getRectF().width() > 0 && (int) eventRect.getRectF().height() > 0) {
                Glide
                        .with(context)
                        .asBitmap()
                        .load(link)
                        .signature(new ObjectKey(getImageHash(eventRect.getOriginalEvent().getImages())))
                        .into(new CustomTarget<Bitmap>((int) eventRect.getRectF().width(), (int) eventRect.getRectF().height()) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (eventRect.getRectF() == null) {
                                    return;
                                }
                                resource = ThumbnailUtils.extractThumbnail(resource, (int) eventRect.getRectF().width(), (int) eventRect.getRectF().height());
                                eventRect.setBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // nothing..
                            }
                        });
            }
        }
    }

    /**
     * Hash of the chosen version of the chosen image, or -1 when there is no image or version;
     * used as Glide's cache signature.
     */
    public int getImageHash(List<Image> images) {
        Image image = getImage(images);
        if (image != null) {
            ImageVersion imageVersion = get400ImageVersion(image.getVersions());
            if (imageVersion != null) {
                return imageVersion.getHashCode();
            }
        }
        return -1;
    }

    /**
     * Picks the last image with category imgcov, else the last imgred, else the first; null for a
     * null or empty list. The loops don't break, so with several matches the later one wins.
     */
    public Image getImage(List<Image> images) {
        Image tmpImage = null;
        if (images != null && !images.isEmpty()) {
            for (Image image : images) {
                if (image.getCategory().equals("imgcov")) {
                    tmpImage = image;
                }
            }
            if (tmpImage == null) {
                for (Image image : images) {
                    if (image.getCategory().equals("imgred")) {
                        tmpImage = image;
                    }
                }
            }
            if (tmpImage == null) {
                tmpImage = images.get(0);
            }
        }
        return tmpImage;
    }

    /**
     * Same choice of image as getImage, but returns the path of its preferred version; an empty
     * string for a null or empty list.
     */
    public String getImageUrl(List<Image> images) {
        Image tmpImage = null;
        if (images != null && !images.isEmpty()) {
            for (Image image : images) {
                if (image.getCategory().equals("imgcov")) {
                    tmpImage = image;
                }
            }
            if (tmpImage == null) {
                for (Image image : images) {
                    if (image.getCategory().equals("imgred")) {
                        tmpImage = image;
                    }
                }
            }
            if (tmpImage == null) {
                tmpImage = images.get(0);
            }
            return getImagePath(tmpImage.getVersions());
        }

        return "";
    }

    /**
     * Appends the version's hash as a query so a changed image gets a new path, unless the path
     * already contains the hash digits; e.g. path a/b.jpg with hash 123 becomes
     * a/b.jpg?hashCode=123. Empty string when no version exists.
     */
    public String getImagePath(List<ImageVersion> versions) {
        ImageVersion imageVersion = get400ImageVersion(versions);
        if (imageVersion != null) {
            int hashCode = imageVersion.getHashCode();
            String path = imageVersion.getPath();
            if (!path.contains(String.valueOf(hashCode))) {
                path += "?hashCode=" + hashCode;
            }
            return path;
        }
        return "";
    }

    /**
     * Returns the first version 400 or 434 pixels wide, else the first version, else null for an
     * empty list.
     */
    private ImageVersion get400ImageVersion(List<ImageVersion> imageVersions) {
        if (!imageVersions.isEmpty()) {
            for (ImageVersion imageVersion : imageVersions) {
                if (imageVersion.getWidth() == 400 || imageVersion.getWidth() == 434) {
                    return imageVersion;
                }
            }
            return imageVersions.get(0);
        }
        return null;
    }

    /**
     * Stretches the bitmap over the whole event rect with alpha 204, over the background fill
     * already drawn.
     */
    private void drawImage(Canvas canvas, EventRect eventRect) {
        if (eventRect.getBitmap() != null) {
            canvas.drawBitmap(eventRect.getBitmap(), null, eventRect.getRectF(), imageBackgroundPaint);
        }
    }

    /**
     * Builds the title plus a bold second line, lays it out in the rect less padding, trims it to
     * the lines that fit and draws it; nothing is drawn when the padded rect has no room or not
     * even one line fits. originalTop and originalLeft equal rect.top and rect.left as drawEvents
     * passes them.
     */
    private void drawEventTitle(BroadcastItem event, RectF rect, Canvas canvas, float originalTop, float originalBottom, float originalLeft) {
        if (rect.right - rect.left - eventPaddingHorizontal * 2 < 0) {
            return;
        }

        if (rect.bottom - rect.top - eventPaddingVertical * 2 < 0) {
            return;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(event.getTitle());
        String interpreter = event.getInterpreter();
        String subtitle = event.getSubtitle();
        // The subtitle stands in for the second line only when the interpreter is null or empty.
        if ((interpreter == null || interpreter.isEmpty()) && subtitle != null && !subtitle.isEmpty()) {
            interpreter = subtitle;
        }
        boolean hasSecondLine = interpreter != null && !interpreter.isEmpty();
        if (hasSecondLine) {
            sb.append("\n");
            sb.append(removeHTMLTags(interpreter));
            // Bold spans from the title's end, covering the newline and the second line, so the
            // title stays regular.
            sb.setSpan(new CustomTypefaceSpan("", boldTypeface), event.getTitle().length(), sb.length(), 0);
        }
        int availableHeight = (int) (rect.bottom - originalTop - eventPaddingVertical * 2);
        int availableWidth = (int) (rect.right - originalLeft - eventPaddingHorizontal * 2);
        StaticLayout staticLayout = new StaticLayout(sb, eventTextPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Average line height from a first layout; it decides how many lines the padded height
        // holds.
        int lineHeight = staticLayout.getHeight() / staticLayout.getLineCount();

        if (availableHeight >= lineHeight) {
            // In live mode events that start after the needle get the future text colour; the
            // colour is set for every event so the tint doesn't carry over to the next.
            if (currentPlayerMode == PlayerMode.LIVE && event.getStartISO().isAfter(scrollFromThisTime)) {
                eventTextPaint.setColor(ContextCompat.getColor(context, R.color.future_event_text));
            } else {
                eventTextPaint.setColor(eventTextColor);
            }
            // Example: 100 px available and 30 px lines give 3 lines; the text is ellipsized to 3
            // × availableWidth pixels, and if the layout is still taller than 100 px it is rebuilt
            // for 2, and so on.
            int availableLineCount = availableHeight / lineHeight;
            do {
                staticLayout = new StaticLayout(TextUtils.ellipsize(sb, eventTextPaint, availableLineCount * availableWidth, TextUtils.TruncateAt.END), eventTextPaint, (int) (rect.right - originalLeft - eventPaddingHorizontal * 2), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                availableLineCount--;
            } while (staticLayout.getHeight() > availableHeight);

            canvas.save();
            // With BOTTOM the block is moved so its last line ends eventPaddingVertical above the
            // event's bottom; save and restore keep the translation from affecting later drawing.
            if (eventTextAlignment.equals(EventTextAlignment.TOP))
                canvas.translate(originalLeft + eventPaddingHorizontal, originalTop + eventPaddingVertical);
            else
                canvas.translate(originalLeft + eventPaddingHorizontal, originalBottom - staticLayout.getHeight() - eventPaddingVertical);
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawTimeColumnBackground(Canvas canvas) {
        // Fills the full-height strip behind the labels before they are drawn.
        canvas.drawRect(0, 0, getTimeLineTouchWidth(), getHeight(), timeLineBackgroundPaint);
    }

    /**
     * Walks the window one minute per row from its start downward; each row is minuteHeight tall
     * starting at currentOrigin.y, gets a tick at mid-label height, and every fifth minute a
     * right-aligned label whose right edge is at padding plus axe width plus label width. Rows
     * outside the view are skipped.
     */
    private void drawTimeColumn(Canvas canvas) {
        headerColumnWidth = getTimeLineTouchWidth();
        // Integer division of the view height by the content height.
        float secondHeight = totalMinutes != 0 ? getHeight() / (minuteHeight * totalMinutes) : 0;

        for (int i = maxTimeMinute; i > minTimeMinute; i--) {
            float top = headerRowPadding + currentOrigin.y + minuteHeight * (maxTimeMinute - i);
            float bottom = top - secondHeight + timeTextHeight + headerRowPadding;
            if (top < getHeight() && bottom > 0) {
                // Row i shows minute minTimeMinute + (maxTimeMinute - i), so the loop covers
                // minTimeMinute up to maxTimeMinute - 1 from top to bottom.
                int min = minTimeMinute + maxTimeMinute - i;
                if (min % 5 == 0)
                    canvas.drawText(hourMinuteFormat(min), paddingBetweenTimeAxeAndTimeString + axeLineWidth + timeTextWidth, top + timeTextHeight, timeTextPaint);
                canvas.drawLine(0, top + timeTextHeight / 2, axeLineWidth, top + timeTextHeight / 2, timeLinePaint);
            }
        }

    }

    /**
     * Minutes past the base day's midnight wrap at 24 hours: 1450 becomes 00:10.
     */
    private String hourMinuteFormat(int min) {
        int hours = (min / 60) % 24;
        int minutes = min % 60;
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Sets the visible window in minutes from the base day's midnight, then totalMinutes. In live
     * mode it spans the events, widened to at least 30 minutes before and 10 after now; with no
     * events it is just now - 30 to now + 10, floored at 0. Other modes take the window from the
     * broadcast's streams.
     */
    private void setTimeMinutes() {
        int maxMinute;
        if (currentPlayerMode == PlayerMode.LIVE) {
            DateTime dateTime = new DateTime();
            int minutes = dateTime.getMinuteOfDay();
            maxMinute = minutes + LIVE_FUTURE_MINUTES;

            if (!eventRects.isEmpty()) {
                // Example: first start 23:30 (1410), now 00:05 next day (1445), last end 00:30
                // next day (1470): 1410 already precedes 1415 and 1470 exceeds 1455, so the window
                // is 1410 to 1470, 60 minutes.
                DateTime endTime = eventRects.get(eventRects.size() - 1).getOriginalEvent().getEndISO();
                maxTimeMinute = endTime.getMinuteOfDay();
                minDateTime = eventRects.get(0).getOriginalEvent().getStartISO();
                minTimeMinute = minDateTime.getMinuteOfDay();
                // Now lies on the day after the first broadcast began, so it counts on from
                // that day's minutes: 00:10 becomes 1450.
                if (minDateTime.getDayOfYear() != dateTime.getDayOfYear())
                    minutes += DateTimeConstants.MINUTES_PER_DAY;
                if (minDateTime.getDayOfYear() != endTime.getDayOfYear())
                    maxTimeMinute += DateTimeConstants.MINUTES_PER_DAY;
                if (minTimeMinute > (minutes - LIVE_PAST_MINUTES))
                    minTimeMinute = (minutes - LIVE_PAST_MINUTES);
                if (maxTimeMinute < (minutes + LIVE_FUTURE_MINUTES))
                    maxTimeMinute = (minutes + LIVE_FUTURE_MINUTES);
            } else {
                maxTimeMinute = maxMinute;
                minTimeMinute = minutes - LIVE_PAST_MINUTES;
                if (minTimeMinute < 0) {
                    minTimeMinute = 0;
                }
            }

        } else setBroadcastTime();
        totalMinutes = maxTimeMinute - minTimeMinute;
    }

    /**
     * Second of day, plus 86400 when the date's day differs from minDateTime's; e.g. with
     * minDateTime on day N, 00:15 on day N+1 gives 900 + 86400 = 87300.
     */
    private int getSecondsOfDay(DateTime dateTime) {
        int secondOfDay = dateTime.getSecondOfDay();
        if (isNextDay(dateTime))
            secondOfDay += DateTimeConstants.SECONDS_PER_DAY;
        return secondOfDay;
    }

    /**
     * Minute counterpart of getSecondsOfDay.
     */
    private int getMinutesOfDay(DateTime dateTime) {
        int minuteOfDay = dateTime.getMinuteOfDay();
        if (isNextDay(dateTime))
            minuteOfDay += DateTimeConstants.MINUTES_PER_DAY;
        return minuteOfDay;
    }

    /**
     * Compares only day of year, so any other day counts as the next; false while minDateTime is
     * null.
     */
    private boolean isNextDay(DateTime dateTime) {
        return minDateTime != null && minDateTime.getDayOfYear() != dateTime.getDayOfYear();
    }

    /**
     * Non-live window: earliest stream start to latest stream end, with the end capped at two
     * minutes before now. Returns with the previous window in place when there is no broadcast or
     * no stream.
     */
    private void setBroadcastTime() {
        if (broadcastDetail == null || broadcastDetail.getStreams().isEmpty())
            return;

        DateTime start = null;
        DateTime end = null;
        for (Stream stream : broadcastDetail.getStreams()) {
            if (start == null || stream.getStartISO().isBefore(start))
                start = stream.getStartISO();
            if (end == null || stream.getEndISO().isAfter(end))
                end = stream.getEndISO();
        }
        DateTime now = new DateTime().minusMinutes(CURRENT_BROADCAST_PAST_MINUTES);
        if (end.isAfter(now)) {
            end = now;
        }

        minDateTime = start;
        minTimeMinute = start.getMinuteOfDay();
        // The +1 keeps the partly played last minute inside. Example: streams 22:00 to 23:00 and
        // 23:00 to 00:30 give start 1320 and end 30 + 1 + 1440 = 1471, so 151 minutes.
        maxTimeMinute = end.getMinuteOfDay() + 1;
        if (start.getDayOfYear() != end.getDayOfYear())
            maxTimeMinute += DateTimeConstants.MINUTES_PER_DAY;
    }

    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector; its result is what the view returns.
        return gestureDetector.onTouchEvent(event);
    }

    private void resetLastScrollTime() {
        lastScrollTime = new DateTime();
    }

    private int getSeekFromPoint(EventRect eventRect, float y) {
        // Milliseconds from the event's start to the tapped second. Example: window from 10:00 and
        // a tap 330 s down give 36330; an event starting at 10:05:00 (36300) yields 30000.
        return (getClickedTimeSeconds(y) - eventRect.getOriginalEvent().getStartISO().getSecondOfDay()) * 1000;

    }

    /**
     * Turns a touch y into the second it shows, counted from minTimeMinute * 60 at the top, using
     * the same scale as getYFromDateTime.
     */
    private int getClickedTimeSeconds(float y) {
        // Example: offset -500, top margin 12, 60 px per minute and y 100 give 588 pixels, so 588
        // seconds past the window start.
        float actualPixel = y - currentOrigin.y - getMarginTop();
        int asSeconds = (int) (actualPixel / getSecondHeight());
        return minTimeMinute * 60 + asSeconds;
    }

    private DateTime getTimeFromPoint(EventRect eventRect, int seek) {
        // Adds the seek to the event's start.
        return eventRect.getOriginalEvent().getStartISO().plusMillis(seek);
    }

    private float getSecondHeight() {
        return minuteHeight / 60f;
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector go on to report the scroll, fling or tap that
            // follows; any running fling stops on touch.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Records the gesture time so delayed auto-scroll holds off; the offset isn't clamped
            // here, onDraw clamps it on the next frame.
            resetLastScrollTime();
            currentOrigin.y -= distanceY;
            ViewCompat.postInvalidateOnAnimation(TimeLineView.this);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            resetLastScrollTime();
            scroller.forceFinished(true);

            // y may range from -(content height + top margin - view height) up to 0, the limits
            // onDraw enforces; x gets no velocity.
            scroller.fling(
                    (int) currentOrigin.x,
                    (int) currentOrigin.y,
                    0,
                    (int) velocityY,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE,
                    (int) -(minuteHeight * totalMinutes + getMarginTop() - getHeight()),
                    0);

            ViewCompat.postInvalidateOnAnimation(TimeLineView.this);

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // In on-demand mode taps inside the time column go to the timeline check; taps right
            // of it go to events in every mode. The value returned is the superclass's, not the
            // checks' results.
            if (currentPlayerMode == PlayerMode.ON_DEMAND && e.getX() < getTimeLineTouchWidth()) {
                checkTapOnTimeline(e);
            }
            else if (e.getX() > getTimeLineTouchWidth()) {
                checkTapOnEvent(e);
            }
            return super.onSingleTapConfirmed(e);
        }

        // Converts the tap to a window second and reports whether it lies in any stream; a stream
        // whose end second is below its start gets 86400 added to its end.
        private boolean checkTapOnTimeline(MotionEvent e) {
            if (broadcastDetail == null || broadcastDetail.getStreams().isEmpty())
                return false;
            int clickedTimeSeconds = getClickedTimeSeconds(e.getY());
            for (Stream stream : broadcastDetail.getStreams()) {
                int start = stream.getStartISO().getSecondOfDay();
                int end = stream.getEndISO().getSecondOfDay();
                if (end < start) {
                    end += DateTimeConstants.SECONDS_PER_DAY;
                }
                if (start <= clickedTimeSeconds && end >= clickedTimeSeconds) {
                   return true;
                }
            }
            return false;
        }

        // Searches from the last event, so where rects overlap the later one wins; a hit needs a
        // stored rect, which only visible events have, with x left of its right edge and y between
        // top and bottom. The event must have started more than two minutes ago, have a title and
        // be on demand; then the player is asked to play it by program key, broadcast day and id,
        // and a click sounds.
        private boolean checkTapOnEvent(MotionEvent e) {
            if (eventRects != null) {
                for (EventRect eventRect : Reversed.reversed(eventRects)) {
                    if ((eventRect.getRectF() != null) && e.getX() < (eventRect.getRectF().right) && e.getY() > (eventRect.getRectF().top) && e.getY() < (eventRect.getRectF().bottom)) {
                        if (eventRect.getOriginalEvent().getStartISO().isBefore(new DateTime().minusMinutes(CURRENT_BROADCAST_PAST_MINUTES)) && !eventRect.getOriginalEvent().getTitle().isEmpty() && eventRect.getOriginalEvent().isOnDemand()) {
                            int seek = getSeekFromPoint(eventRect, e.getY());
                            DateTime dateTime = getTimeFromPoint(eventRect, seek);
                            if (dateTime != null) {
                                BroadcastItem event = eventRect.getOriginalEvent();
                                playerViewModel.playOnDemandStream(
                                        event.getProgramKey(),
                                        event.getBroadcastDay(),
                                        event.getId()
                                );
                                playSoundEffect(SoundEffectConstants.CLICK);
                                return true;
                            }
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
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            currentOrigin.y = scroller.getCurrY();
            currentOrigin.x = scroller.getCurrX();
            ViewCompat.postInvalidateOnAnimation(TimeLineView.this);
        }
    }

    /**
     * Alignment of the event text, positioned either at the top or at the bottom of the event.
     */
    private enum EventTextAlignment {
        TOP,
        BOTTOM
    }

    private enum Direction {
        NONE, LEFT, RIGHT, VERTICAL
    }

    /**
     * Only stored; it takes effect the next time the window is computed outside live mode or a
     * timeline tap is checked.
     */
    public void setBroadcastDetail(Broadcast broadcastDetail) {
        this.broadcastDetail = broadcastDetail;
    }

    /**
     * Day anchor of the current window; null until a window has been computed from events or
     * streams.
     */
    public DateTime getMinDateTime() {
        return minDateTime;
    }

    /**
     * Window end in minutes from the base day's midnight, above 1440 when the window crosses
     * midnight.
     */
    public int getMaxTimeMinute() {
        return maxTimeMinute;
    }

    /**
     * Strips anything from a < to the next >, e.g. <b>Live</b> becomes Live.
     */
    String removeHTMLTags(String message) {
        return message.replaceAll("<[^>]+>", "");
    }

}
