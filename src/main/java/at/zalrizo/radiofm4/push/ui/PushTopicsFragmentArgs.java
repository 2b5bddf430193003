/*
 * Rebuilds the push topics screen's arguments from a navigation bundle, keeping only the topic.
 * The topic is read once and returned unchanged.
 */
package at.zalrizo.radiofm4.push.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import at.zalrizo.radiofm4.push.models.PushTopic;

public class PushTopicsFragmentArgs implements NavArgs {
  @Nullable
  private final PushTopic topic;

  private PushTopicsFragmentArgs(@Nullable PushTopic topic) {
    this.topic = topic;
  }

  @NonNull
  public static PushTopicsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set before reading so the serialized PushTopic can be resolved. A
    // missing "topic" key yields null.
    bundle.setClassLoader(PushTopicsFragmentArgs.class.getClassLoader());
    return new PushTopicsFragmentArgs((PushTopic) bundle.getSerializable("topic"));
  }

  @Nullable
  public PushTopic getTopic() {
    return topic;
  }
}
