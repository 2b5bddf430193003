/*
 * Builds the navigation directions for leaving the more screen. Each factory but one wraps a
 * single action id from R in an ActionOnlyNavDirections, which carries no arguments, so the
 * NavController only follows that action. The push-topics factory is the only one that takes
 * arguments. It hands its own action id, the title and the optional topic to
 * PushTopicsFragmentDirections.toPushDest, which builds the directions with those values.
 */
package at.zalrizo.radiofm4.more.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.push.models.PushTopic;
import at.zalrizo.radiofm4.push.ui.PushTopicsFragmentDirections;

public class MoreFragmentDirections {
  /**
   * Private, so the class is only a holder of static factories and is never instantiated.
   */
  private MoreFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMoreDestToPodcastsFragment() {
    return new ActionOnlyNavDirections(R.id.action_more_dest_to_podcastsFragment);
  }

  @NonNull
  public static NavDirections actionMoreDestToTrafficMapFragment() {
    return new ActionOnlyNavDirections(R.id.action_more_dest_to_trafficMapFragment);
  }

  @NonNull
  public static NavDirections actionMoreDestToTrafficListDest() {
    return new ActionOnlyNavDirections(R.id.action_more_dest_to_traffic_list_dest);
  }

  @NonNull
  public static NavDirections actionMoreDestToAlarmFragment() {
    return new ActionOnlyNavDirections(R.id.action_more_dest_to_alarmFragment);
  }

  @NonNull
  public static NavDirections actionMoreDestToSleepTimerDest() {
    return new ActionOnlyNavDirections(R.id.action_more_dest_to_sleep_timer_dest);
  }

  @NonNull
  public static NavDirections actionMoreDestToPushTopicsFragment(@NonNull String title, @Nullable PushTopic topic) {
    // This screen's action id is passed in, so the title and topic ride on the move from the more
    // screen.
    return PushTopicsFragmentDirections.toPushDest(R.id.action_more_dest_to_pushTopicsFragment, title, topic);
  }

  @NonNull
  public static NavDirections actionMoreDestToMessageToOe3Fragment() {
    return new ActionOnlyNavDirections(R.id.action_more_dest_to_messageToOe3Fragment);
  }

  @NonNull
  public static NavDirections actionMoreDestToAboutDest() {
    return new ActionOnlyNavDirections(R.id.action_more_dest_to_about_dest);
  }
}
