// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import org.joda.time.DateTime

class SeekParams(val seekBar: IndicatorSeekBar, val progress: Float, val fromUser: Boolean)

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
}

/**
 * A seek bar over a span of milliseconds from [min] to [max]; its ends are labelled with the times
 * they stand for, from [setStartTime] in the format of [setTimeFormat]. With [setDrawLiveTrack]
 * the part after now is drawn as still to come.
 */
class IndicatorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var min = 0f
    var max = 100f
    var progress = 0f
        set(value) {
            field = value.coerceIn(min, max)
            invalidate()
        }
    var onSeekChangeListener: OnSeekChangeListener? = null

    private var timeFormat = "HH:mm"
    private var startTime: DateTime? = null
    private var drawLiveTrack = false

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 6f }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 230, 0); strokeWidth = 6f }
    private val livePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; strokeWidth = 6f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 28f }

    fun setTimeFormat(format: String) {
        timeFormat = format
        invalidate()
    }

    fun setStartTime(time: DateTime?) {
        startTime = time
        invalidate()
    }

    fun setDrawLiveTrack(draw: Boolean) {
        drawLiveTrack = draw
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        canvas.drawLine(left, y, right, y, trackPaint)
        canvas.drawLine(left, y, xOf(progress), y, progressPaint)
        val start = startTime
        if (drawLiveTrack && start != null) {
            canvas.drawLine(xOf((DateTime.now().millis - start.millis).toFloat()), y, right, y, livePaint)
        }
        canvas.drawCircle(xOf(progress), y, 12f, progressPaint)
        label(min)?.let { canvas.drawText(it, left, height.toFloat(), textPaint) }
        label(max)?.let { canvas.drawText(it, right - textPaint.measureText(it), height.toFloat(), textPaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                onSeekChangeListener?.onStartTrackingTouch(this)
                seek(event.x)
            }
            MotionEvent.ACTION_MOVE -> seek(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                seek(event.x)
                onSeekChangeListener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    private fun seek(x: Float) {
        val span = (width - paddingLeft - paddingRight).coerceAtLeast(1)
        progress = min + (x - paddingLeft) / span * (max - min)
        onSeekChangeListener?.onSeeking(SeekParams(this, progress, true))
    }

    private fun xOf(value: Float): Float {
        val span = width - paddingLeft - paddingRight
        val fraction = if (max > min) ((value - min) / (max - min)).coerceIn(0f, 1f) else 0f
        return paddingLeft + fraction * span
    }

    private fun label(value: Float): String? {
        val start = startTime ?: return null
        return if (timeFormat == "mm:ss") DateTime(value.toLong()).toString(timeFormat) else start.plus(value.toLong()).toString(timeFormat)
    }
}
