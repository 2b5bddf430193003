package at.zalrizo.radiofm4.util

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import org.xml.sax.XMLReader

/**
 * Renders HTML text, with list items on lines of their own.
 */
class HtmlTagHandler : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag.equals("li", ignoreCase = true) && opening) {
            // A newline only when the text so far does not already end in one, so the first item
            // does not start with a blank line.
            if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
            output.append("• ")
        }
    }

    fun getHtmlText(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, this)

    /**
     * Shows [html] rendered in [textView]; null shows nothing.
     */
    fun setHtmlText(textView: TextView, html: String?) {
        // The trim drops the blank lines that rendering adds at the start and the end.
        textView.text = getHtmlText(html.orEmpty()).trim()
    }
}
