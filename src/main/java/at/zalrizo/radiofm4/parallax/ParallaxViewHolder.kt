/*
 * Shifts a holder's parallax view by a piecewise function of the item's y within the recycler
 * view, and pins an optional sticky view while the item sits above the top edge; the views are set
 * first, then reTranslate is given the recycler's height.
 */
package at.zalrizo.radiofm4.parallax

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * View holder whose parallax view is translated according to the item's position
 * in the recycler view; an optional sticky view is kept pinned at the top edge.
 */
abstract class ParallaxViewHolder<T : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var parallaxView: View? = null
    private var stickyViewTarget: View? = null

    fun setParallaxView(view: View?) {
        parallaxView = view
    }

    fun setStickyViewTarget(targetView: View?) {
        stickyViewTarget = targetView
    }

    fun reTranslate(parallaxRecyclerViewHeight: Int) {
        val parallaxView = parallaxView ?: return
        val parallaxLayoutParams = parallaxView.layoutParams
        val holderLayoutParams = itemView.layoutParams
        // Both heights come from layout params, so these views need fixed pixel heights.
        val parallaxViewHeight = parallaxLayoutParams.height
        val itemHeight = holderLayoutParams.height
        val currTranslationY: Float = when {
            itemView.y >= parallaxRecyclerViewHeight - itemHeight -> {
                parallaxViewHeight - (parallaxRecyclerViewHeight - itemView.y)
            }
            itemView.y <= 0 -> {
                itemView.y
            }
            else -> {
                // This branch runs only for 0 < y < recycler height minus item height. With
                // recycler 1000, item 200, parallax 400 and y 400: 400 * 200 / 800 = 100, so the
                // view moves up 100. The branches meet at y 0 and y 800.
                itemView.y * (parallaxViewHeight - itemHeight) / (parallaxRecyclerViewHeight - itemHeight)
            }
        }
        parallaxView.translationY = -currTranslationY
        stickyViewTarget?.let {
            if (itemView.y <= 0.0) {
                it.translationY = -itemView.y
            } else {
                it.translationY = 0f
            }
        }
    }
}
