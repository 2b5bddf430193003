/*
 * Holds an ad row in a parallax list. bind moves the ad's web view into ad_container, registers
 * that container as the view ParallaxViewHolder shifts, and applies the shift at once using the
 * RecyclerView's height. The close button only calls closeCallback; removing the row is up to the
 * code that supplied it.
 */
package at.zalrizo.radiofm4.parallax

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import at.orf.orfads.AdResponse
import at.zalrizo.radiofm4.R

/**
 * A list row with the ad's view, moved with the list as it scrolls, and a close button.
 */
class AdViewHolder(
    view: View,
    private val recyclerView: RecyclerView,
    closeCallback: () -> Unit
) : ParallaxViewHolder<AdResponse>(view) {

    private val container = view.findViewById<FrameLayout>(R.id.ad_container)

    init {
        view.findViewById<View>(R.id.close_ad).setOnClickListener { closeCallback() }
    }

    /**
     * A null ad, or one without a web view, leaves the container empty.
     */
    fun bind(ad: AdResponse?) {
        container.removeAllViews()
        ad?.webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            container.addView(it)
        }
        setParallaxView(container)
        // Positions the ad right away instead of waiting for the next scroll.
        reTranslate(recyclerView.height)
    }

    companion object {
        fun create(parent: ViewGroup, recyclerView: RecyclerView, closeCallback: () -> Unit) = AdViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_parallax_ad, parent, false), recyclerView, closeCallback
        )
    }
}
