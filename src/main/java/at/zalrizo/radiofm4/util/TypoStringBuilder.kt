/*
 * Builds one Spannable text from a chain of appends and style calls. `start` and the shared
 * builder are the only state. Each append moves `start` to the old end of the text, and every
 * style call spans from `start` to the current end. A style therefore applies only to the piece
 * appended last, so it must be called after that piece's append and before the next one. Styles
 * that need resources do nothing when the context is null.
 */
package at.zalrizo.radiofm4.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Builds styled text a piece at a time: each style call styles the piece appended last.
 */
class TypoStringBuilder(private val context: Context?) {

    private val builder = SpannableStringBuilder()
    /**
     * The index where the last appended piece begins; it stays 0 until the first append. Example:
     * after append("live ") and append("show"), start is 5 and the text is 9 long, so a style call
     * covers 5..9.
     */
    private var start = 0

    fun append(text: String?): TypoStringBuilder {
        // This is taken before appending, so a null text still moves `start`: it appends an empty
        // piece and leaves `start` at the end.
        start = builder.length
        builder.append(text.orEmpty())
        return this
    }

    fun color(@ColorRes color: Int): TypoStringBuilder {
        // The colour resource is resolved through the context, so this and the other
        // resource-backed styles are skipped when no context was given. The call still returns
        // this, so the chain goes on.
        context?.let { span(ForegroundColorSpan(ContextCompat.getColor(it, color))) }
        return this
    }

    fun bold() = span(StyleSpan(Typeface.BOLD))

    fun toUpperCase(): TypoStringBuilder {
        // This replaces the characters from `start` to the end with their upper-case form. The end
        // comes from builder.length, so a replacement that is longer than the original still ends
        // the piece.
        builder.replace(start, builder.length, builder.substring(start).uppercase())
        return this
    }

    fun fontSize(@DimenRes size: Int): TypoStringBuilder {
        context?.let { span(AbsoluteSizeSpan(it.resources.getDimensionPixelSize(size))) }
        return this
    }

    fun customFont(@FontRes font: Int): TypoStringBuilder {
        context?.let { span(CustomTypefaceSpan("", ResourcesCompat.getFont(it, font))) }
        return this
    }

    fun clickable(clickableSpan: ClickableSpan) = span(clickableSpan)

    fun noUnderline() = span(object : CharacterStyle() {
        override fun updateDrawState(paint: TextPaint) {
            paint.isUnderlineText = false
        }
    })

    fun appendEmptyLine(): TypoStringBuilder = append("\n")

    /**
     * A new line only when [condition] holds.
     */
    fun appendEmptyLine(condition: Boolean): TypoStringBuilder = if (condition) appendEmptyLine() else this

    /**
     * A digit drawn in no colour: it takes its place, but shows nothing.
     */
    fun appendInvisibleNumber(): TypoStringBuilder = append("0").span(ForegroundColorSpan(Color.TRANSPARENT))

    /**
     * This returns the builder itself, not a copy, so anything appended or styled after build()
     * also changes the text already returned.
     */
    fun build(): SpannableStringBuilder = builder

    private fun span(what: Any): TypoStringBuilder {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends at the span's end out of the span, so the
        // next piece does not inherit this style.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
