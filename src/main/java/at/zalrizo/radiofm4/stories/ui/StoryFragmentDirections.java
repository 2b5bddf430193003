/*
 * Builds the navigation action from the stories list to a story detail. It packs id, url, title
 * and storyurl into a bundle under the keys StoryDetailFragmentArgs reads. Any of the four may be
 * null and is still stored as a key.
 */
package at.zalrizo.radiofm4.stories.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import at.zalrizo.radiofm4.R;

public class StoryFragmentDirections {
  private StoryFragmentDirections() {
  }

  @NonNull
  public static ActionStoriesDestToStoryDetailDest actionStoriesDestToStoryDetailDest(
      @Nullable String id, @Nullable String url, @Nullable String title, @Nullable String storyurl) {
    return new ActionStoriesDestToStoryDetailDest(id, url, title, storyurl);
  }

  public static class ActionStoriesDestToStoryDetailDest implements NavDirections {
    /**
     * Created per action and filled in the constructor; getArguments hands out this same instance.
     */
    private final Bundle arguments = new Bundle();

    private ActionStoriesDestToStoryDetailDest(@Nullable String id, @Nullable String url,
        @Nullable String title, @Nullable String storyurl) {
      arguments.putString("id", id);
      arguments.putString("url", url);
      arguments.putString("title", title);
      arguments.putString("storyurl", storyurl);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      return arguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_stories_dest_to_story_detail_dest;
    }
  }
}
