/*
 * Builds the story list on a PagedListAdapter: up to two header rows (a promo pager and an ad)
 * come before the paged stories, and an optional footer shows a loading or failed page.
 * headerCount and hasStateRow are recomputed from the setters' fields on each read. Each setter
 * redraws everything because any change shifts positions.
 */
package at.zalrizo.radiofm4.stories.ui

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.NetworkState
import at.orf.orfads.AdResponse
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.parallax.AdViewHolder
import at.zalrizo.radiofm4.stories.models.Story

/**
 * The story list: the promo pager on top once promo stories are there, the ad below it when there
 * is one, the stories page by page, and a row with the state of a page that is loading or failed.
 */
class StoryAdapter(
    private val recyclerView: RecyclerView,
    private val retryCallback: () -> Unit,
    private val closeAdCallback: () -> Unit
) : PagedListAdapter<Story, RecyclerView.ViewHolder>(STORY_DIFF) {

    private var promoStories: List<Story>? = null
    private var ad: AdResponse? = null
    private var networkState: NetworkState? = null

    /**
     * Example: promo stories plus an ad give 2 headers and the stories start at position 2; an ad
     * alone gives 1 header, at position 0.
     */
    private val headerCount get() = (if (promoStories.isNullOrEmpty()) 0 else 1) + (if (ad?.webView != null) 1 else 0)
    /**
     * A null state or LOADED shows no footer; any other state adds one row after the stories.
     */
    private val hasStateRow get() = networkState != null && networkState != NetworkState.LOADED

    fun setPromoStory(stories: List<Story>?) {
        promoStories = stories
        notifyDataSetChanged()
    }

    fun setAd(ad: AdResponse?) {
        this.ad = ad
        notifyDataSetChanged()
    }

    fun setNetworkState(state: NetworkState?) {
        networkState = state
        notifyDataSetChanged()
    }

    override fun getItemCount() = headerCount + super.getItemCount() + if (hasStateRow) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        // The pager only ever sits at 0, so any other header position is the ad, including
        // position 0 when there are no promo stories.
        position == 0 && !promoStories.isNullOrEmpty() -> R.layout.item_promo_story_pager
        position < headerCount -> R.layout.item_parallax_ad
        // itemCount is this adapter's total including the headers, so the footer is the very last
        // row.
        hasStateRow && position == itemCount - 1 -> R.layout.network_state_item
        else -> R.layout.item_story
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_promo_story_pager -> PromoStoryPagerHolder.create(parent)
        R.layout.item_parallax_ad -> AdViewHolder.create(parent, recyclerView, closeAdCallback)
        R.layout.network_state_item -> NetworkStateItemViewHolder.create(parent, retryCallback)
        else -> StoryViewHolder.create(parent)
    }

    /**
     * Story rows subtract headerCount to index the paged list. getItem returns null for a
     * placeholder that is not loaded yet, and such a row stays unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PromoStoryPagerHolder -> holder.bind(promoStories)
            is AdViewHolder -> holder.bind(ad)
            is NetworkStateItemViewHolder -> holder.bindTo(networkState)
            is StoryViewHolder -> getItem(position - headerCount)?.let { holder.bind(it) }
        }
    }

    companion object {
        private val STORY_DIFF = object : DiffUtil.ItemCallback<Story>() {
            // Stories are matched by id and their contents compared with equals, so only changed
            // stories are rebound.
            override fun areItemsTheSame(oldItem: Story, newItem: Story) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Story, newItem: Story) = oldItem == newItem
        }
    }
}
