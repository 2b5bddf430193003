/*
 * Binds one social-wall entry into a reused RecyclerView row and routes taps on it. bind copies
 * the item's message, media and user into fields, then each setter fills its view from them. The
 * click handlers read the same fields later, so a tap acts on the most recently bound item. Taps
 * on the row, headline and text go through mainContentClick, while taps on the info part go
 * straight to handleLinkClick. From there a link navigates in-app, goes to linkClickCallback or
 * falls back to openLinkExternal. Each view is looked up by id and skipped when absent, so layouts
 * that lack some of the views still bind.
 */
package at.zalrizo.radiofm4.social.view

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.social.models.MediaItem
import at.zalrizo.radiofm4.social.models.Message
import at.zalrizo.radiofm4.social.models.SocialItem
import at.zalrizo.radiofm4.social.models.User
import at.zalrizo.radiofm4.stories.ui.StoryFragmentDirections
import at.zalrizo.radiofm4.util.TypoStringBuilder
import com.bumptech.glide.Glide
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.joda.time.DateTime

/**
 * linkClickCallback receives the full message link whenever its first path segment is "player".
 */
class SocialItemHolder(
    val view: View,
    private val linkClickCallback: (link: String) -> Unit
) : RecyclerView.ViewHolder(view) {

    init {
        // Registered once per holder; the handler reads the fields at click time, so it stays
        // correct across rebinding.
        view.setOnClickListener { mainContentClick() }
    }

    /**
     * All four stay null until the first bind and are overwritten on every bind.
     */
    private var user: User? = null
    private var message: Message? = null
    private var messageMedia: MediaItem? = null
    private var socialItem: SocialItem? = null

    /**
     * The spans are read by setContentText at bind time, so replacing one only affects rows bound
     * afterwards.
     */
    var infoTextClickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            infoLinkClick()
        }
    }

    var headlineTextClickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            mainContentClick()
        }
    }

    var textClickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            mainContentClick()
        }
    }

    fun mainContentClick() {
        // A row without a message opens nothing. A non-empty messageLink always wins; otherwise
        // routing falls to the link and media checks in handleLinkClick.
        if (message == null) return
        if (message!!.messageLink != "") {
            openLinkExternal(message!!.messageLink)
        } else {
            handleLinkClick()
        }
    }

    /**
     * Fallback when no in-app route applies: link first, then video URL. Requires message to be
     * set; without a link or video nothing opens.
     */
    private fun handleContentClick() {
        if (!message!!.link.isNullOrEmpty()) {
            openLinkExternal(message!!.link!!)
        } else if (!messageMedia?.video?.url.isNullOrEmpty()) {
            openLinkExternal(messageMedia!!.video.url)
        }
    }

    /**
     * Unlike mainContentClick, this skips the messageLink check, so the info part always goes
     * through link routing.
     */
    private fun infoLinkClick() {
        handleLinkClick()
    }

    private fun handleLinkClick() {
        // In-app routing applies only when the layout has a contentImage view, the message has
        // media and its link is non-empty; every other case falls back to handleContentClick.
        if (view.findViewById<ImageView>(R.id.contentImage) != null
            && messageMedia != null
            && message != null
            && message!!.link != null
            && message!!.link?.isNotEmpty()!!
        ) {

            val uri = Uri.parse(message!!.link).buildUpon().build()
            if (uri != null && uri.pathSegments != null && uri.pathSegments.size > 0) {
                when (uri.pathSegments[0]) {
                    "stories" -> {
                        if (uri.pathSegments.size == 2) {
                            itemView.findNavController().navigate(
                                StoryFragmentDirections.actionStoriesDestToStoryDetailDest(
                                    uri.toString(),
                                    uri.toString(),
                                    uri.pathSegments[1],
                                    uri.toString()
                                )
                            )
                        } else {
                            handleContentClick()
                        }
                    }
                    "player" -> {
                        // A "player" link goes to the callback whatever its segment count.
                        message?.link?.let {
                            linkClickCallback(it)
                        }
                    }
                    else -> handleContentClick()
                }
            } else {
                handleContentClick()
            }
        } else {
            handleContentClick()
        }
    }

    /**
     * Holders are reused, so every setter must overwrite or hide the previous item's state. When
     * message is null, there is no media and no user either.
     */
    fun bind(socialItem: SocialItem) {
        this.socialItem = socialItem
        this.message = socialItem.message
        if (message != null) {
            this.messageMedia = message!!.media
            this.user = message!!.user
        } else {
            this.messageMedia = null
            this.user = null
        }
        // The setters read the fields assigned above, so these assignments must come first.
        setUsername()
        setUserId()
        setWhen()
        setContentText()
        loadProfilePicture()
        loadContentPicture()
    }

    private fun loadContentPicture() {
        val imageVew = view.findViewById<ImageView>(R.id.contentImage)
        if (imageVew != null) {
            if (messageMedia != null) {
                // Visibility is set back to VISIBLE because a previous item may have hidden this
                // reused view.
                imageVew.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(messageMedia?.image?.url)
                    .into(imageVew)
            } else {
                imageVew.visibility = View.GONE
            }
        }
    }

    private fun loadProfilePicture() {
        val imageView = view.findViewById<ImageView>(R.id.profilePicture)
        if (user != null && imageView != null) {
            Glide.with(itemView.context)
                .load(user?.iconUrl)
                .into(imageView)
        } else if (imageView != null) {
            // Clearing cancels any pending load and removes the previous item's picture from the
            // reused view.
            Glide.with(itemView.context).clear(imageView)
        }
    }

    private fun setContentText() {
        if (message == null) {
            view.findViewById<TextView>(R.id.contentText)?.text = ""
            return
        }
        var messageText: CharSequence = message!!.text
        messageText = getHashtagsHighlightedText(messageText, getHashTagColor())
        messageText = getMentionsHighlightedText(messageText, getHashTagColor())
        val stringBuilder = TypoStringBuilder(itemView.context)

        // Records whether a headline or text part has been appended; it is passed to
        // appendEmptyLine before each later part.
        var isText = false

        if (message!!.headline!!.isNotEmpty()) {
            stringBuilder
                .append(message!!.headline!!)
                .clickable(headlineTextClickableSpan)
                .noUnderline()
                .fontSize(R.dimen.font_size_33)
                .customFont(R.font.orf_on_ot_bold)
            isText = true
        }
        if (messageText.isNotEmpty()) {
            stringBuilder.appendEmptyLine(isText)
            stringBuilder
                .append(messageText.toString())
                .clickable(textClickableSpan)
                .noUnderline()
                .fontSize(R.dimen.font_size_32)
                .customFont(R.font.orf_on_ot_regular)
            isText = true
        }
        if (message!!.info!!.isNotEmpty()) {
            stringBuilder.appendEmptyLine(isText || messageText.isNotEmpty())
            stringBuilder
                .append(message!!.info!!)
                .clickable(infoTextClickableSpan)
                .fontSize(R.dimen.font_size_32)
                .customFont(R.font.orf_on_ot_regular)

            // With a link, the info part keeps its underline and its font is switched to bold;
            // without one, the underline is removed and the regular font stays.
            if (message!!.link!!.isEmpty()) {
                stringBuilder.noUnderline()
            } else {
                stringBuilder.customFont(R.font.orf_on_ot_bold)
            }
        }

        val textView = view.findViewById<TextView>(R.id.contentText)
        if (textView != null) {
            textView.text = stringBuilder.build()
            textView.isClickable = true
            // LinkMovementMethod is what lets the ClickableSpans in the built text receive taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setUsername() {
        if (user != null) {
            val stringBuilder = TypoStringBuilder(itemView.context)
                .append(user!!.name)
                .fontSize(R.dimen.font_size_28)
                .customFont(R.font.orf_on_ot_condensed_bold)
            val usernameView = view.findViewById<TextView>(R.id.username)
            if (usernameView != null) {
                usernameView.text = stringBuilder.build()
            }
        } else {
            view.findViewById<TextView>(R.id.username)?.text = ""
        }
    }

    private fun setUserId() {
        val textView = view.findViewById<TextView>(R.id.userId)
        if (textView != null) {
            // The handle is shown only when it differs from the name. Otherwise the view is
            // emptied.
            if (user != null && user!!.handle != user!!.name) {
                textView.text = user!!.handle
                val stringBuilder = TypoStringBuilder(itemView.context)
                    .append(user!!.handle)
                    .fontSize(R.dimen.font_size_28)
                    .customFont(R.font.orf_on_ot_condensed_regular)
                textView.text = stringBuilder.build()
            } else {
                textView.text = ""
            }
        }
    }

    private fun setWhen() {
        val textView = view.findViewById<TextView>(R.id.`when`)
        if (message != null && textView != null) {
            // The time is given relative to now with seconds as the smallest unit. For example, a
            // message 300,000 ms old shows as "5 minutes ago" in an English locale.
            textView.text = DateUtils.getRelativeTimeSpanString(
                message!!.time.millis,
                DateTime.now().millis,
                DateUtils.SECOND_IN_MILLIS
            )
        }
    }

    private fun getHashtagsHighlightedText(text: CharSequence, color: Int): CharSequence {
        // The class holds letters, digits, underscore and hyphen, so "#fm4-live!" matches
        // "#fm4-live", while "#über" does not match at all.
        return getHighlightedText(text, "#([A-Za-z0-9_-]+)", color)
    }

    private fun getMentionsHighlightedText(text: CharSequence, color: Int): CharSequence {
        return getHighlightedText(text, "@([A-Za-z0-9_-]+)", color)
    }

    private fun getHighlightedText(
        text: CharSequence,
        regex: String?,
        color: Int
    ): CharSequence {
        // Each match gets its own ForegroundColorSpan covering the marker character too. For
        // example, "Hi #fm4" gets a span from 3 to 7. A SpannableString built from a Spanned
        // copies its spans, so hashtag spans survive the later mention pass.
        val spannable = SpannableString(text)
        val pattern: Pattern = Pattern.compile(regex)
        val matcher: Matcher = pattern.matcher(text)
        while (matcher.find()) {
            spannable.setSpan(
                ForegroundColorSpan(color),
                matcher.start(),
                matcher.end(),
                0
            )
        }
        return spannable
    }

    @ColorInt
    private fun getHashTagColor(): Int {
        // Any service other than the two listed uses primaryDark; the resource id is then resolved
        // to a color int for this context.
        val color = when (message!!.service) {
            Message.Service.FACEBOOK -> R.color.facebook_username
            Message.Service.INSTAGRAM -> R.color.instagram_username
            else -> R.color.primaryDark
        }
        return ContextCompat.getColor(itemView.context, color)
    }

    private fun goToSocialWall() {
    }

    fun openLinkExternal(url: String) {
        try {
            val uri = Uri.parse(checkForHttp(url))
            val sendIntent = Intent(Intent.ACTION_VIEW, uri)
            sendIntent.addCategory(Intent.CATEGORY_DEFAULT)
            // NEW_TASK lets startActivity work even when the row's context is not an Activity.
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            itemView.context.startActivity(sendIntent)
        } catch (e: Exception) {
            showOpenLinkError()
        }
    }

    private fun checkForHttp(url: String): String {
        var res = url
        if (!res.startsWith("http://") && !res.startsWith("https://")) {
            res = "http://$res"
        }
        return res
    }

    private fun showOpenLinkError() {
        Toast.makeText(
            itemView.context,
            itemView.context.getString(R.string.item_could_not_be_opened),
            Toast.LENGTH_SHORT
        ).show()
    }
}
