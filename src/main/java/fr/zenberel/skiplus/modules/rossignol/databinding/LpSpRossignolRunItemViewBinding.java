/*
 * Gives typed access to one run row laid out in a LinearLayout: a date text, a distance text, a
 * details container and two share buttons. bind finds the five views under the root in a fixed
 * order and throws with the resource name of the first absent one. A built binding therefore has
 * every field set.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.rossignol.R;

public final class LpSpRossignolRunItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView distance;

  /**
   * details is a LinearLayout rather than a TextView, so it holds child views.
   */
  @NonNull
  public final LinearLayout details;

  @NonNull
  public final Button shareBtn;

  /**
   * The id share_ble_btn also appears in the day details layout. Each binding searches only its
   * own root, so the two do not clash.
   */
  @NonNull
  public final Button shareBleBtn;

  private LpSpRossignolRunItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView date,
      @NonNull TextView distance,
      @NonNull LinearLayout details,
      @NonNull Button shareBtn,
      @NonNull Button shareBleBtn) {
    this.rootView = rootView;
    this.date = date;
    this.distance = distance;
    this.details = details;
    this.shareBtn = shareBtn;
    this.shareBleBtn = shareBleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolRunItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolRunItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the row. Attaching, if asked, happens just below and
    // needs parent non-null.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_run_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolRunItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is assigned before its lookup so that a break reports the view that failed, for
    // example share_btn when only that button is absent.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.share_btn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_ble_btn;
      Button shareBleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBleBtn == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException for any other root.
      return new LpSpRossignolRunItemViewBinding((LinearLayout) rootView, date, distance, details, shareBtn, shareBleBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
