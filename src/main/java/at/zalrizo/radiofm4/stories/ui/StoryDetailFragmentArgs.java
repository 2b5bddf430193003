/*
 * Wraps the story detail screen's argument bundle and reads its four string keys on each getter
 * call, instead of copying them up front. The keys match those written by StoryFragmentDirections,
 * and an absent key returns null.
 */
package at.zalrizo.radiofm4.stories.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

public class StoryDetailFragmentArgs implements NavArgs {
  private final Bundle arguments;

  private StoryDetailFragmentArgs(@NonNull Bundle arguments) {
    this.arguments = arguments;
  }

  @NonNull
  public static StoryDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    return new StoryDetailFragmentArgs(bundle);
  }

  @Nullable
  public String getId() {
    return arguments.getString("id");
  }

  @Nullable
  public String getUrl() {
    return arguments.getString("url");
  }

  @Nullable
  public String getTitle() {
    return arguments.getString("title");
  }

  @Nullable
  public String getStoryurl() {
    return arguments.getString("storyurl");
  }
}
