/*
 * Gives the settings screen its action into the push topics screen. It reuses
 * PushTopicsFragmentDirections.toPushDest so the bundle keys match what PushTopicsFragmentArgs
 * reads; only the action id differs from the push screen's self action.
 */
package at.zalrizo.radiofm4.settings.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.push.models.PushTopic;
import at.zalrizo.radiofm4.push.ui.PushTopicsFragmentDirections;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSettingsDestToPushDest(@NonNull String title, @Nullable PushTopic topic) {
    return PushTopicsFragmentDirections.toPushDest(R.id.action_settings_dest_to_push_dest, title, topic);
  }
}
