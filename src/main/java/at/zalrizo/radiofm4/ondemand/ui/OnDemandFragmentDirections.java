/*
 * Gives the on-demand screen its single navigation: an action-only direction to search that
 * carries no arguments.
 */
package at.zalrizo.radiofm4.ondemand.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import at.zalrizo.radiofm4.R;

public class OnDemandFragmentDirections {
  private OnDemandFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOnDemandDestToSearchDest() {
    return new ActionOnlyNavDirections(R.id.action_on_demand_dest_to_search_dest);
  }
}
