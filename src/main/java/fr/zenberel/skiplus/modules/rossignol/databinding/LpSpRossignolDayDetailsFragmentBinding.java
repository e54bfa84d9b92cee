/*
 * Gives typed access to the views of the day details layout: a summary card, a share button, and a
 * titled list of downhills and a titled list of runs. inflate creates the layout and hands it to
 * bind. bind finds each view by id under the root and builds the binding only when all six are
 * present. The root must be a NestedScrollView and is exposed through getRoot.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.rossignol.R;
import fr.zenberel.skiplus.modules.rossignol.ui.view.DaySummaryCard;

public final class LpSpRossignolDayDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DaySummaryCard dayDetailsCard;

  @NonNull
  public final Button shareBleBtn;

  @NonNull
  public final TextView downhillsTitle;

  @NonNull
  public final RecyclerView downhillList;

  @NonNull
  public final TextView runsTitle;

  @NonNull
  public final RecyclerView runList;

  /**
   * Private, so instances come only through bind, and every public field is non-null.
   */
  private LpSpRossignolDayDetailsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull DaySummaryCard dayDetailsCard,
      @NonNull Button shareBleBtn,
      @NonNull TextView downhillsTitle,
      @NonNull RecyclerView downhillList,
      @NonNull TextView runsTitle,
      @NonNull RecyclerView runList) {
    this.rootView = rootView;
    this.dayDetailsCard = dayDetailsCard;
    this.shareBleBtn = shareBleBtn;
    this.downhillsTitle = downhillsTitle;
    this.downhillList = downhillList;
    this.runsTitle = runsTitle;
    this.runList = runList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolDayDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the root
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolDayDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root, while false leaves attaching to
    // the step below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_day_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolDayDetailsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view.
    missingId: {
      id = R.id.day_details_card;
      // Searches the root's descendants, not the root itself.
      DaySummaryCard dayDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (dayDetailsCard == null) {
        break missingId;
      }

      id = R.id.share_ble_btn;
      Button shareBleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBleBtn == null) {
        break missingId;
      }

      id = R.id.downhills_title;
      TextView downhillsTitle = ViewBindings.findChildViewById(rootView, id);
      if (downhillsTitle == null) {
        break missingId;
      }

      id = R.id.downhill_list;
      RecyclerView downhillList = ViewBindings.findChildViewById(rootView, id);
      if (downhillList == null) {
        break missingId;
      }

      id = R.id.runs_title;
      TextView runsTitle = ViewBindings.findChildViewById(rootView, id);
      if (runsTitle == null) {
        break missingId;
      }

      id = R.id.run_list;
      RecyclerView runList = ViewBindings.findChildViewById(rootView, id);
      if (runList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root of another type.
      return new LpSpRossignolDayDetailsFragmentBinding((NestedScrollView) rootView, dayDetailsCard, shareBleBtn, downhillsTitle, downhillList, runsTitle, runList);
    }
    // The message ends with the full resource name, for example package:id/share_ble_btn when that
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
