/*
 * Builds the navigation actions that leave the push topics screen: a self action that reopens it
 * with a new title and topic, and an argument-free action to
 * action_push_dest_to_last_push_message_desc. toPushDest is shared with the settings screen, so
 * both ways into the push topics screen write the same bundle.
 */
package at.zalrizo.radiofm4.push.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.push.models.PushTopic;

public class PushTopicsFragmentDirections {
  private PushTopicsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPushDestSelf(@NonNull String title, @Nullable PushTopic topic) {
    return toPushDest(R.id.action_push_dest_self, title, topic);
  }

  @NonNull
  public static NavDirections actionPushDestToLastPushMessageDesc() {
    return new ActionOnlyNavDirections(R.id.action_push_dest_to_last_push_message_desc);
  }

  /**
   * An action to the push topics screen with its arguments: the title, and the topic group to show
   * (null for all topics).
   */
  @NonNull
  public static NavDirections toPushDest(final int actionId, @NonNull String title, @Nullable PushTopic topic) {
    // The bundle is filled once here, and every getArguments call returns this same instance. Its
    // "topic" key must match the key PushTopicsFragmentArgs reads.
    final Bundle arguments = new Bundle();
    arguments.putString("title", title);
    arguments.putSerializable("topic", topic);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return actionId;
      }

      @Override
      @NonNull
      public Bundle getArguments() {
        return arguments;
      }
    };
  }
}
