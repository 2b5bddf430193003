/*
 * Shows the promo stories as swipeable pages with a circle indicator. Each bind builds a new
 * PromoStoryAdapter for the given list, returns to the page last selected and rewires the pager's
 * listeners. The holder's own listener keeps selectedPage current so the next bind can restore it.
 * The adapter inflates a fresh page view with its own PromoStoryHolder for each position and
 * removes it when the pager discards it.
 */
package at.zalrizo.radiofm4.stories.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.stories.models.Story;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PromoStoryPagerHolder extends BindableViewHolder<List<Story>> {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator pageIndicator;

    /**
     * Outlives single binds, so the selected page survives when the row is rebound with a new
     * list.
     */
    private int selectedPage = 0;

    public PromoStoryPagerHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(List<Story> promoStories) {
        initViewPager(promoStories);
    }

    private void initViewPager(List<Story> promoStories) {
        viewPager.setAdapter(
                new PromoStoryAdapter(LayoutInflater.from(viewPager.getContext()), promoStories));
        // Restores the previous page, capped at the new list's size in case the list shrank.
        viewPager.setCurrentItem(Math.min(selectedPage, viewPager.getAdapter().getCount()));
        // The listeners of the bind before go; the indicator then adds its own again.
        viewPager.clearOnPageChangeListeners();
        pageIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The Adapter used for the {@link ViewPager}.
     */
    private class PromoStoryAdapter extends PagerAdapter {

        LayoutInflater inflater;
        List<Story> stories;

        public PromoStoryAdapter(LayoutInflater inflater, List<Story> stories) {
            this.inflater = inflater;
            this.stories = stories;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View promoStoryItemView = inflater.inflate(R.layout.item_story_promo, container, false);
            // Each page gets a new holder that binds at once; page views are not reused between
            // positions.
            new PromoStoryHolder(promoStoryItemView).bind(stories.get(position));
            container.addView(promoStoryItemView);
            return promoStoryItemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return stories.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // suffices.
            return view == object;
        }


    }
}
