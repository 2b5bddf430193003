/*
 * Gives the player screen its three argument-free navigation actions, toward alarm, search and
 * settings, each wrapped as an ActionOnlyNavDirections for the NavController.
 */
package at.zalrizo.radiofm4.player;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import at.zalrizo.radiofm4.R;

public class PlayerFragmentDirections {
  private PlayerFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLiveDestToAlarmDest() {
    return new ActionOnlyNavDirections(R.id.action_live_dest_to_alarm_dest);
  }

  @NonNull
  public static NavDirections actionLiveDestToSearchDest() {
    return new ActionOnlyNavDirections(R.id.action_live_dest_to_search_dest);
  }

  @NonNull
  public static NavDirections actionLiveDestToSettingsDest() {
    return new ActionOnlyNavDirections(R.id.action_live_dest_to_settings_dest);
  }
}
