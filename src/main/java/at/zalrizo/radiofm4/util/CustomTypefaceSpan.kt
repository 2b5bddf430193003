package at.zalrizo.radiofm4.util

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws its range in the given [typeface] (a font resource, not a family name).
 */
class CustomTypefaceSpan(family: String, private val typeface: Typeface?) : TypefaceSpan(family) {

    /**
     * Measuring and drawing both apply the typeface, so the text's size matches how it is drawn. A
     * null typeface leaves the paint unchanged.
     */
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        typeface?.let { paint.typeface = it }
    }
}
