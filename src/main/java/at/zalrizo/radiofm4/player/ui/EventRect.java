/*
 * Holds one broadcast item together with the drawing data a view needs for it: a background color
 * fixed at construction, plus an on-screen rectangle, a bitmap and a single-element flag that stay
 * at their defaults until their setters are called.
 */
package at.zalrizo.radiofm4.player.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;

import at.orf.android.orfaudioplayer.model.BroadcastItem;

public class EventRect {
    /**
     * Null until setRectF is called, so readers must handle a missing rectangle.
     */
    private RectF rectF;

    private BroadcastItem originalEvent;

    private Bitmap bitmap;

    private int backgroundColor;

    /**
     * Starts false; only setSingleElement changes it.
     */
    private boolean singleElement = false;

    public EventRect(BroadcastItem originalEvent, int backgroundColor) {
        this.originalEvent = originalEvent;
        this.backgroundColor = backgroundColor;
    }

    public BroadcastItem getOriginalEvent() {
        return originalEvent;
    }

    public void setOriginalEvent(BroadcastItem originalEvent) {
        this.originalEvent = originalEvent;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }


    public boolean isSingleElement() {
        return singleElement;
    }

    public void setSingleElement(boolean singleElement) {
        this.singleElement = singleElement;
    }
}
