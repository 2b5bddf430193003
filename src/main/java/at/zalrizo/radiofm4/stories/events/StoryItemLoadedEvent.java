/*
 * Carries a loaded Story. getStory substitutes a new empty Story when none was given, so callers
 * never get null.
 */
package at.zalrizo.radiofm4.stories.events;

import at.zalrizo.radiofm4.stories.models.Story;

public class StoryItemLoadedEvent {
  Story story;

  public StoryItemLoadedEvent(Story story) {
    this.story = story;
  }

  public Story getStory() {
    return story != null ? story : new Story();
  }
}
