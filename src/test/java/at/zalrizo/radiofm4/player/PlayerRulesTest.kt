/*
 * Checks TypoStringBuilder on a chain of the kind the mini player's broadcast line needs, by
 * reading the spans of the built text. "live " is coloured, "show" is upper-cased and bolded, a
 * false appendEmptyLine adds nothing, and a transparent "0" ends the text. The asserts show that
 * each style covers only the piece appended just before it.
 */
package at.zalrizo.radiofm4.player

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.util.TypoStringBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {

    /**
     * Clears any global Koin context after each test so the next test can start one.
     */
    @After
    fun stopApp() = stopKoin()

    /** The mini player's broadcast line: upper case in a colour, then a number that doesn't show. */
    @Test
    fun eachStyleAppliesToThePieceAppendedLast() {
        val text = TypoStringBuilder(RuntimeEnvironment.getApplication())
            .append("live ").color(R.color.fm4_yellow)
            .append("show").toUpperCase().bold()
            .appendEmptyLine(false)
            .appendInvisibleNumber()
            .build()
        // appendEmptyLine(false) added nothing, so "0" follows "SHOW" directly.
        assertEquals("live SHOW0", text.toString())
        val color = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        // The first ForegroundColorSpan is the colour on "live ", covering 0..5 and not the later
        // pieces.
        assertEquals(0 to 5, text.getSpanStart(color[0]) to text.getSpanEnd(color[0]))
        // The second ForegroundColorSpan is the transparent one on the trailing "0".
        assertEquals(Color.TRANSPARENT, color[1].foregroundColor)
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        // Bold covers only "SHOW", 5..9. toUpperCase left the piece the same length, so the range
        // holds.
        assertEquals(5 to 9, text.getSpanStart(bold) to text.getSpanEnd(bold))
    }
}
