/*
 * Shows one promo story as a card with its image, its HTML title and its keyword tag. It opens the
 * story's detail screen when the card is tapped. The colours of the title and tag, and where the
 * tag is aligned, depend on whether the keyword marks the story as advertising. The image is
 * scaled to cover the whole view and is aligned to its right edge.
 */
package at.zalrizo.radiofm4.stories.ui

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemStoryPromoBinding
import at.zalrizo.radiofm4.stories.models.Story

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlin.math.max

class PromoStoryHolder(private val binding: ItemStoryPromoBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The click listener is set up once in init and reads this field at tap time, so a tap always
     * uses the story from the latest bind.
     */
    private var story: Story? = null

    init {
        binding.root.setOnClickListener {
            // Does nothing if no story has been bound yet. Otherwise it passes the id, the URLs
            // and the title with its HTML tags removed to the detail screen.
            story?.apply {
                val direction = StoryFragmentDirections.actionStoriesDestToStoryDetailDest(id, storyUrl, title.removeHTMLTags(), originalUrl)
                binding.root.findNavController().navigate(direction)
            }
        }
    }

    fun bind(data: Story) {
        // The story must be stored before the setters run, because each of them reads it.
        story = data
        setImage()
        setTitle()
        setTitleColor()
        setTag()
        setTagTextColor()
        setTagGravity()
    }

    private fun setTitleColor() {
        @ColorRes val colorRes = if (isAdvertisement()) R.color.black else R.color.white
        binding.title.setTextColor(
            ContextCompat.getColor(binding.root.context, colorRes)
        )
    }

    private fun setTagTextColor() {
        @ColorRes val colorRes = if (isAdvertisement()) R.color.black else R.color.white
        binding.storyTag.setTextColor(
            ContextCompat.getColor(binding.root.context, colorRes)
        )
    }

    private fun setTagGravity() {
        binding.storyTag.gravity = if (isAdvertisement()) Gravity.LEFT else Gravity.RIGHT
    }

    /**
     * True only when the keyword is exactly "werbung". A story with a null keyword counts as not
     * an advertisement.
     */
    private fun isAdvertisement() = story?.keyword == "werbung"

    private fun setTag() {
        // A null keyword hides the tag and clears its text, so a recycled view does not keep
        // showing an earlier story's tag.
        story?.keyword?.let {
            binding.storyTag.visibility = View.VISIBLE
            binding.storyTag.text = it
        } ?: run {
            binding.storyTag.visibility = View.GONE
            binding.storyTag.text = ""
        }
    }

    private fun setTitle() {
        story?.title?.let {
            binding.title.text = fromHtml(it)
            binding.title.visibility = View.VISIBLE
        } ?: run {
            binding.title.visibility = View.GONE
        }
    }

    private fun setImage() {
        Glide.with(binding.image.context)
            .load(story?.titleImage?.src)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                // Scales the image by the larger of the two ratios of view size to image size, so
                // it covers the view. It then moves the image so its right edge lines up with the
                // view's right edge. Example: a 400x300 view and a 200x100 image give ratios 2 and
                // 3. The scale is 3, the scaled width is 600, and the shift is -200, so 200 pixels
                // are cropped on the left.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    val viewWidth = binding.image.width
                    val viewHeight = binding.image.height

                    val resourceWidth = resource?.intrinsicWidth
                    val resourceHeight = resource?.intrinsicHeight

                    val horizontalScale = viewWidth / resourceWidth!!.toFloat()
                    val verticalScale = viewHeight / resourceHeight!!.toFloat()

                    val maxScale = max(horizontalScale, verticalScale)
                    val scaledWidth = resourceWidth * maxScale

                    val matrix: Matrix = binding.image.imageMatrix
                    matrix.setScale(maxScale, maxScale, 0f, 0f)
                    matrix.postTranslate(viewWidth - scaledWidth, 0f) // Move right

                    binding.image.imageMatrix = matrix
                    // Returning false lets Glide still put the drawable into the ImageView itself.
                    return false
                }
            })
            .into(binding.image)
    }

    companion object {
        fun fromHtml(html: String): Spanned {
            // Android N and later use the flag-taking overload in legacy mode. Older versions use
            // the single-argument call.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(html)
            }
        }
    }
}
