/*
 * Carries the Story whose item was clicked, returned unchanged by getStory.
 */
package at.zalrizo.radiofm4.stories.events;

import at.zalrizo.radiofm4.stories.models.Story;

public class OnStoryClickEvent {
  Story story;

  public OnStoryClickEvent(Story story) {
    this.story = story;
  }

  public Story getStory() {
    return story;
  }
}
