/*
 * Supplies the rows of the story overview list: story cards, a promo pager, an ad row and a
 * closing impress row, each placed by position. getItemCount and getItemViewType decide which type
 * sits at each position, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * maps a list position back to a story index by subtracting the inserted rows. The adapter holds
 * the lists it is given as references, and the fragment builds a new adapter whenever its data
 * changes.
 */
package at.zalrizo.radiofm4.stories.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.orf.orfads.AdResponse;
import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.ad.AdViewHolder;
import at.zalrizo.radiofm4.parallax.ParallaxRecyclerAdapter;
import at.zalrizo.radiofm4.stories.models.Story;
import at.zalrizo.radiofm4.stories.views.ImpressHolder;
import at.zalrizo.radiofm4.stories.views.PromoStoryPagerHolder;
import at.zalrizo.radiofm4.stories.views.StoryHolder;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import java.util.List;

/**
 * Mixes stories with one promo pager row and one ad row. The promo row goes at position 4 and the
 * ad at 3; with fewer stories, both move to the last story slot. The impress row comes last.
 */
public class StoryOverviewListAdapter extends ParallaxRecyclerAdapter<BindableViewHolder<?>> {

  /**
   * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
   * onBindViewHolder.
   */
  public static final int TYPE_STORY = 0;
  public static final int TYPE_IMPRESS = 1;
  public static final int TYPE_PROMO_STORY = 2;
  public static final int TYPE_AD = 3;
  private static final int AD_POSITION = 3;
  private final int PROMO_STORY_POSITION = 4;
  private Activity context;
  private List<Story> storyList;
  private List<Story> promoStoryList;
  private int itemHeight;
  private AdResponse adResponse;

  public StoryOverviewListAdapter(Activity context, RecyclerView view, AdResponse adResponse, List<Story> storyList,
                                  List<Story> promoStoryList) {
    // Passes the fixed ad position and the list view to the parallax base class.
    super(view, AD_POSITION);
    this.context = context;
    this.storyList = storyList;
    this.promoStoryList = promoStoryList;
    this.itemHeight = itemHeight;
    this.adResponse = adResponse;
  }

  @Override
  public BindableViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    ViewGroup.LayoutParams layoutParams;

    if (viewType == TYPE_STORY) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_overview, parent, false);
      layoutParams = view.getLayoutParams();
      // Story cards are half the screen width tall, so their height scales with the device width.
      layoutParams.height = getAspectHeight(viewType);
      view.setLayoutParams(layoutParams);

      return new StoryHolder(view);
    }
    if (viewType == TYPE_PROMO_STORY) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_story_pager, parent, false);
      layoutParams = view.getLayoutParams();
      layoutParams.height = getAspectHeight(viewType);
      view.setLayoutParams(layoutParams);

      return new PromoStoryPagerHolder(view);
    }
    // The ad layout is used only while an ad response is present; otherwise this type falls
    // through to the impress layout.
    if (hasAd() && viewType == TYPE_AD) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parallax_ad, parent, false);
      return new AdViewHolder(view);
    }
    // Every other view type, including TYPE_IMPRESS, gets the impress layout.
    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.impress, parent, false);
    return new ImpressHolder(view);
  }

  /**
   * Height in pixels from the display width. On a 1080-pixel-wide screen, promo rows get 1080 /
   * 1.5 = 720 and story rows get 1080 / 2 = 540. Returns 0 without an activity or for any other
   * view type.
   */
  private int getAspectHeight(int viewType) {
    DisplayMetrics displayMetrics = new DisplayMetrics();

    if (context == null)
      return 0;
    switch (viewType) {
      case TYPE_PROMO_STORY:
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.widthPixels / 1.5f);
      case TYPE_STORY:
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels / 2;
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(BindableViewHolder holder, int position) {

    // number of promo/ad rows placed before this position
    int offset = 0;
    if (position > getPromoStoriesPosition()) {
      if (hasPromoStories()) {
        offset++;
      }
    }
    if (position > bannerPosition()) {
      if (hasAd()) {
        offset++;
      }
    }

    // Example with 10 stories plus promo and ad: position 5 lies after the ad row (3) and the
    // promo row (4), so offset is 2 and it shows story 3. Position 2 has offset 0 and shows story
    // 2.
    int index = position - offset;

    switch (holder.getItemViewType()) {
      case TYPE_AD:
        // Ad and promo holders receive the whole response or list rather than an indexed item; the
        // impress holder gets a placeholder object.
        holder.bind(adResponse);
        break;
      case TYPE_STORY:
        holder.bind(storyList.get(index));
        break;
      case TYPE_IMPRESS:
        holder.bind(new Object());
        break;
      case TYPE_PROMO_STORY:
        holder.bind(promoStoryList);
        break;
    }
  }

  @Override
  public int getItemCount() {
    int adAndPromo = 0;

    if (hasPromoStories()) {
      adAndPromo++;
    }
    if (hasAd()) {
      adAndPromo++;
    }

    // the impress row follows all stories, promo and ad rows
    return storyList.size() + adAndPromo + 1;
  }

  /**
   * True only for a non-null, non-empty promo list.
   */
  private boolean hasPromoStories() {
    return promoStoryList != null && promoStoryList.size() > 0;
  }

  private Boolean hasAd() {
    return adResponse != null;
  }

  @Override
  public int getItemViewType(int position) {
    // Checked first, so the last position is always impress, even where the promo or ad slot would
    // fall.
    if (position == getItemCount() - 1) {
      return TYPE_IMPRESS;
    }
    // When the promo and ad slots coincide on a short list, this check comes first and the promo
    // takes that position.
    if ((position == getPromoStoriesPosition()) && hasPromoStories()) {
      return TYPE_PROMO_STORY;
    }
    if ((position == bannerPosition()) && hasAd()) {
      return TYPE_AD;
    }

    return TYPE_STORY;
  }

  /**
   * Example: with 2 stories, slot 3 lies beyond the list and the ad moves to position 1; with no
   * stories it is 0.
   */
  private int bannerPosition() {
    if (AD_POSITION >= storyList.size()) {
      return storyList.size() == 0 ? 0 : storyList.size() - 1;
    }
    return AD_POSITION;
  }

  private int getPromoStoriesPosition() {
    if (PROMO_STORY_POSITION >= storyList.size()) {
      return storyList.size() == 0 ? 0 : storyList.size() - 1;
    }
    return PROMO_STORY_POSITION;
  }

}
