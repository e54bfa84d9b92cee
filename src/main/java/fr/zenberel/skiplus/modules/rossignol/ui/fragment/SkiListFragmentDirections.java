/*
 * Navigation directions from the ski list: two actions, start scan and edit ski. Each is carried
 * as an ActionOnlyNavDirections with just its action id and no arguments.
 */
package fr.zenberel.skiplus.modules.rossignol.ui.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.zenberel.skiplus.modules.rossignol.R;

public class SkiListFragmentDirections {
  private SkiListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionStartScan() {
    return new ActionOnlyNavDirections(R.id.action_start_scan);
  }

  @NonNull
  public static NavDirections actionEditSki() {
    return new ActionOnlyNavDirections(R.id.action_edit_ski);
  }
}
