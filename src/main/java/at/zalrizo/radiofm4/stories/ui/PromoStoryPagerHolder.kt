/*
 * A list row that shows the promo stories in a swipeable ViewPager with a page indicator. Each
 * page is inflated and bound by a new PromoStoryHolder. The holder remembers the page the user
 * last selected and restores it when it is bound again with a new list.
 */
package at.zalrizo.radiofm4.stories.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import at.zalrizo.radiofm4.databinding.ItemPromoStoryPagerBinding
import at.zalrizo.radiofm4.databinding.ItemStoryPromoBinding
import at.zalrizo.radiofm4.stories.models.Story

import kotlin.math.min

class PromoStoryPagerHolder(private val binding: ItemPromoStoryPagerBinding) :
        RecyclerView.ViewHolder(binding.root) {
    /**
     * This is updated by the page-change listener and kept across binds of this holder.
     */
    private var selectedPage = 0

    fun bind(promoStories: List<Story>?) {
        // A null list leaves the previous pager adapter and pages unchanged.
        promoStories?.let { initViewPager(it) }
    }

    private fun initViewPager(stories: List<Story>) {
        binding.viewPager.adapter = PromoStoryAdapter(LayoutInflater.from(binding.viewPager.context), stories)
        // Clamps the remembered page to the size of the new list, and an empty list gives page 0.
        // Example: a remembered page 4 with a 3-story list gives min(4, 3) = 3.
        binding.viewPager.currentItem = min(selectedPage, binding.viewPager.adapter?.count ?: 0)
        // The listeners of the bind before go; the indicator then adds its own again.
        binding.viewPager.clearOnPageChangeListeners()
        binding.indicator.setViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                selectedPage = position
            }
        })
    }

    private inner class PromoStoryAdapter(
            private val inflater: LayoutInflater,
            private val stories: List<Story>
    ) : PagerAdapter() {

        /**
         * Returns the page's root view as its key object. This is why isViewFromObject and
         * destroyItem can treat that object as the view.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemBinding = ItemStoryPromoBinding.inflate(inflater, container, false)
                    .also {
                        PromoStoryHolder(it).bind(stories[position])
                        container.addView(it.root)
                    }

            return itemBinding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return stories.size
        }

        /**
         * Pages are matched by identity, because instantiateItem returns the view itself.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    companion object {
        fun create(parent: ViewGroup): PromoStoryPagerHolder {
            val binding = ItemPromoStoryPagerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            return PromoStoryPagerHolder(binding)
        }
    }
}
