/*
 * Carries one page of stories, the promo stories and the number of the page to request next. The
 * constructor always overwrites the empty-list field defaults, so null arguments are stored and
 * only the getters replace them with empty lists.
 */
package at.zalrizo.radiofm4.stories.events;

import at.zalrizo.radiofm4.stories.models.Story;

import java.util.Collections;
import java.util.List;

public class StoryListLoadedEvent {

  List<Story> stories = Collections.emptyList();
  List<Story> promoStories = Collections.emptyList();
  int nextPage;

  public StoryListLoadedEvent(List<Story> storyList, int nextPage, List<Story> promoStories) {
    this.stories = storyList;
    this.nextPage = nextPage;
    this.promoStories = promoStories;
  }

  public int getNextPage() {
    return nextPage;
  }

  public List<Story> getStories() {
    return stories != null ? stories : Collections.<Story>emptyList();
  }

  public List<Story> getPromoStories() {
    return promoStories != null ? promoStories : Collections.<Story>emptyList();
  }
}
