package at.zalrizo.radiofm4.stories.ui

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.zalrizo.radiofm4.databinding.ItemStoryBinding
import at.zalrizo.radiofm4.stories.models.Story
import com.bumptech.glide.Glide

class StoryViewHolder(private val binding: ItemStoryBinding) : RecyclerView.ViewHolder(binding.root) {

    private var story: Story? = null

    init {
        binding.root.setOnClickListener {
            // Before the first bind, story is null and a tap does nothing.
            story?.let { st ->
                val action =
                    StoryFragmentDirections.actionStoriesDestToStoryDetailDest(
                        st.id,
                        st.storyUrl,
                        removeHTMLTags(st.title),
                        st.originalUrl
                    )
                binding.root.findNavController().navigate(action)
            }
        }
    }

    fun bind(data: Story) {
        this.story = data
        setImage()
        setTitle()
        setTag()
    }

    private fun setTag() {
        val keyword = story?.keyword
        if (!keyword.isNullOrEmpty()) {
            binding.storyTag.visibility = View.VISIBLE
            binding.storyTag.text = keyword
        } else {
            binding.storyTag.visibility = View.GONE
            // The old text is cleared along with hiding, so a recycled row does not keep the
            // keyword of an earlier story.
            binding.storyTag.text = ""
        }
    }

    private fun setTitle() {
        val title = story?.title
        if (!title.isNullOrEmpty()) {
            binding.title.text = fromHtml(title)
            binding.title.visibility = View.VISIBLE
        } else {
            // Only visibility changes here, so the earlier text stays on the hidden view.
            binding.title.visibility = View.GONE
        }
    }

    @Suppress("DEPRECATION")
    private fun fromHtml(html: String?): Spanned {
        return when {
            // From API 24 on, the two-argument overload with legacy mode is used. Older versions
            // fall back to the deprecated one-argument call.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            }
            else -> {
                Html.fromHtml(html)
            }
        }
    }

    private fun setImage() {
        // With no opener image URL, the image of the story bound before is cleared.
        val imageUrl = story?.openerImage?.src ?: return Glide.with(binding.root.context).clear(binding.storyImage)

        Glide
            .with(binding.root.context)
            .load(imageUrl)
            .into(binding.storyImage)
    }

    companion object {
        fun create(parent: ViewGroup): StoryViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = ItemStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StoryViewHolder(binding)
        }
    }

}
