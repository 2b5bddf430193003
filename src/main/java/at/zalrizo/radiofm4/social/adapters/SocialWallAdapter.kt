/*
 * Lays out the social wall in a RecyclerView. An ad row is inserted at position 1 when an ad with
 * a web view is set and there is at least one post. Post rows choose their layout by whether the
 * message has an image URL, and item maps adapter positions back to list indices around the ad.
 */
package at.zalrizo.radiofm4.social.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.orf.orfads.AdResponse
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.parallax.AdViewHolder
import at.zalrizo.radiofm4.social.models.SocialItem
import at.zalrizo.radiofm4.social.view.SocialItemHolder

/**
 * The wall: its posts, a post with a picture in the row that shows it, and the ad, when there is
 * one, after the first post.
 */
class SocialWallAdapter(
    private val recyclerView: RecyclerView,
    private val socialItems: List<SocialItem>,
    private val closeAdCallback: () -> Unit,
    private val linkClickCallback: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var ad: AdResponse? = null
        set(value) {
            field = value
            // Any change redraws the whole list, because adding or removing the ad row shifts
            // every later position.
            notifyDataSetChanged()
        }

    /**
     * -1 means there is no ad row.
     */
    private val adPosition get() = if (ad?.webView != null && socialItems.isNotEmpty()) 1 else -1

    override fun getItemCount() = socialItems.size + if (adPosition < 0) 0 else 1

    override fun getItemViewType(position: Int): Int = when {
        position == adPosition -> R.layout.item_parallax_ad
        item(position).message?.media?.image?.url != null -> R.layout.item_www_full
        else -> R.layout.item_social
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.item_parallax_ad) AdViewHolder.create(parent, recyclerView, closeAdCallback)
        else SocialItemHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), linkClickCallback)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdViewHolder -> holder.bind(ad)
            is SocialItemHolder -> holder.bind(item(position))
        }
    }

    /**
     * Positions after the ad shift back by one. Example: with 3 posts and the ad at 1, position 0
     * is post 0 and positions 2 and 3 are posts 1 and 2; with no ad, every position maps directly.
     */
    private fun item(position: Int) = socialItems[if (adPosition in 0 until position) position - 1 else position]
}
