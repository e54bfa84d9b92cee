/*
 * Binds the ski list screen: a LinearLayout root with a skis container, the RecyclerView of skis,
 * an add button, an empty-state container with its own add button, and two buttons for test data.
 * inflate always goes through bind, which must find all seven views by id before the binding is
 * built. A layout missing any of them fails in bind with the missing id's name.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.rossignol.R;

public final class LpSpRossignolSkiListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * skis and empty are separate containers so a caller can show one and hide the other; with no
   * stored skis the startup test expects empty VISIBLE and skis GONE.
   */
  @NonNull
  public final LinearLayout skis;

  @NonNull
  public final RecyclerView skiList;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final Button addFirstBtn;

  /**
   * The test-data buttons are required like the others even when hidden. Removing either from the
   * layout makes bind throw, while their visibility is left to the caller.
   */
  @NonNull
  public final Button insertTestSkiBtn;

  @NonNull
  public final Button insertTestDataBtn;

  private LpSpRossignolSkiListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout skis,
      @NonNull RecyclerView skiList,
      @NonNull Button addBtn,
      @NonNull LinearLayout empty,
      @NonNull Button addFirstBtn,
      @NonNull Button insertTestSkiBtn,
      @NonNull Button insertTestDataBtn) {
    this.rootView = rootView;
    this.skis = skis;
    this.skiList = skiList;
    this.addBtn = addBtn;
    this.empty = empty;
    this.addFirstBtn = addFirstBtn;
    this.insertTestSkiBtn = insertTestSkiBtn;
    this.insertTestDataBtn = insertTestDataBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolSkiListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolSkiListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root. It is attached afterwards
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_ski_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolSkiListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first miss, leaving its id in id for the message
    // below.
    missingId: {
      id = R.id.skis;
      LinearLayout skis = ViewBindings.findChildViewById(rootView, id);
      if (skis == null) {
        break missingId;
      }

      id = R.id.ski_list;
      RecyclerView skiList = ViewBindings.findChildViewById(rootView, id);
      if (skiList == null) {
        break missingId;
      }

      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.add_first_btn;
      Button addFirstBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFirstBtn == null) {
        break missingId;
      }

      id = R.id.insert_test_ski_btn;
      Button insertTestSkiBtn = ViewBindings.findChildViewById(rootView, id);
      if (insertTestSkiBtn == null) {
        break missingId;
      }

      id = R.id.insert_test_data_btn;
      Button insertTestDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (insertTestDataBtn == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast to succeed.
      return new LpSpRossignolSkiListFragmentBinding((LinearLayout) rootView, skis, skiList, addBtn, empty, addFirstBtn, insertTestSkiBtn, insertTestDataBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
