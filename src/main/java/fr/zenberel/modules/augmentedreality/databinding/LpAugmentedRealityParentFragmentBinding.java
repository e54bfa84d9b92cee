/*
 * Wraps the inflated augmented-reality parent layout, whose root is a FrameLayout, so callers
 * reach its views without lookups; inflate builds the view tree and hands it to bind, which
 * creates the binding.
 */
package fr.zenberel.modules.augmentedreality.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.zenberel.modules.augmentedreality.R;

public final class LpAugmentedRealityParentFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, because bind casts the root for both fields.
   */
  @NonNull
  public final FrameLayout data;

  private LpAugmentedRealityParentFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout data) {
    this.rootView = rootView;
    this.data = data;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpAugmentedRealityParentFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpAugmentedRealityParentFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root itself; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.lp_augmented_reality_parent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpAugmentedRealityParentFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout data = (FrameLayout) rootView;

    return new LpAugmentedRealityParentFragmentBinding((FrameLayout) rootView, data);
  }
}
