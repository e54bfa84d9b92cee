/*
 * Gives typed access to a LinearLayout holding three DownhillItemView children, named for the last
 * downhill and two previous ones. inflate creates the layout, and bind finds the three views under
 * the root. bind throws with the resource name of the first one that is absent.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.rossignol.R;
import fr.zenberel.skiplus.modules.rossignol.ui.view.DownhillItemView;

public final class LpSpRossignolLiveTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields share one type, so swapping two of their ids in the layout would still bind
   * without error.
   */
  @NonNull
  public final DownhillItemView lastDownhill;

  @NonNull
  public final DownhillItemView previousDownhill1;

  @NonNull
  public final DownhillItemView previousDownhill2;

  /**
   * Only bind calls this, once all three lookups have returned views.
   */
  private LpSpRossignolLiveTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull DownhillItemView lastDownhill,
      @NonNull DownhillItemView previousDownhill1,
      @NonNull DownhillItemView previousDownhill2) {
    this.rootView = rootView;
    this.lastDownhill = lastDownhill;
    this.previousDownhill1 = previousDownhill1;
    this.previousDownhill2 = previousDownhill2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolLiveTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolLiveTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; otherwise the parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_live_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolLiveTrackingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps past the return to the throw, with id set to the view that was absent.
    missingId: {
      id = R.id.last_downhill;
      // Matches only descendants of the root, so an id set on the root itself is never found.
      DownhillItemView lastDownhill = ViewBindings.findChildViewById(rootView, id);
      if (lastDownhill == null) {
        break missingId;
      }

      id = R.id.previous_downhill1;
      DownhillItemView previousDownhill1 = ViewBindings.findChildViewById(rootView, id);
      if (previousDownhill1 == null) {
        break missingId;
      }

      id = R.id.previous_downhill2;
      DownhillItemView previousDownhill2 = ViewBindings.findChildViewById(rootView, id);
      if (previousDownhill2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LpSpRossignolLiveTrackingBinding((LinearLayout) rootView, lastDownhill, previousDownhill1, previousDownhill2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
