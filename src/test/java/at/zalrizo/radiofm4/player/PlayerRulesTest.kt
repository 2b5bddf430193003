package at.zalrizo.radiofm4.player

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import at.orf.android.orfaudioplayer.getNearestPreviousBroadcastItem
import at.orf.android.orfaudioplayer.model.Broadcast
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.util.TypoStringBuilder
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun nearestPreviousItemIsTheLastOneStartedAtOrBeforeTheTime() {
        val ten = DateTime(2026, 12, 12, 10, 0)
        val broadcast = Broadcast(items = (0..2).map { BroadcastItem(id = it, StartISO = ten.plusMinutes(20 * it)) }.toMutableList())
        assertEquals(1, broadcast.getNearestPreviousBroadcastItem(ten.plusMinutes(30)))
        assertEquals(2, broadcast.getNearestPreviousBroadcastItem(ten.plusMinutes(40)))
        assertEquals(0, broadcast.getNearestPreviousBroadcastItem(ten.minusHours(1)))
        assertEquals(0, broadcast.getNearestPreviousBroadcastItem(null))
    }

    @Test
    fun htmlTagsAndEntitiesAreStripped() {
        assertEquals("Mira & the Kites", "<b>Mira</b> &amp; the Kites".removeHTMLTags())
        assertEquals("Mira & the Kites", removeHTMLTags("<i>Mira &amp; the Kites</i>"))
        assertNull(removeHTMLTags(null))
    }

    @Test
    fun eachStyleAppliesToThePieceAppendedLast() {
        val text = TypoStringBuilder(RuntimeEnvironment.getApplication())
            .append("live ").color(R.color.fm4_yellow)
            .append("show").toUpperCase().bold()
            .appendEmptyLine(false)
            .appendInvisibleNumber()
            .build()
        assertEquals("live SHOW0", text.toString())
        val color = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(0 to 5, text.getSpanStart(color[0]) to text.getSpanEnd(color[0]))
        assertEquals(Color.TRANSPARENT, color[1].foregroundColor)
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(5 to 9, text.getSpanStart(bold) to text.getSpanEnd(bold))
    }
}
