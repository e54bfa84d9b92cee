/*
 * Wraps the view inflated from the understand-fragment layout, whose root is a ConstraintLayout,
 * and exposes no child views beyond that root. Both inflate overloads end in bind, so every
 * instance is built around an already inflated root.
 */
package fr.zenberel.skiplus.modules.rossignol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.zenberel.skiplus.modules.rossignol.R;

public final class LpSpRossignolUnderstandFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LpSpRossignolUnderstandFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpRossignolUnderstandFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpRossignolUnderstandFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets inflate return the layout's own root rather than the parent, so bind
    // receives that root.
    View root = inflater.inflate(R.layout.lp_sp_rossignol_understand_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpRossignolUnderstandFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ConstraintLayout.
    return new LpSpRossignolUnderstandFragmentBinding((ConstraintLayout) rootView);
  }
}
