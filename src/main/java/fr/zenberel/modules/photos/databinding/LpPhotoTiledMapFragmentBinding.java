package fr.zenberel.modules.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.zenberel.components.runwaymap.ui.RunwayMapView_;
import fr.zenberel.modules.photos.R;

/**
 * A view binding for the <code>lp_photo_tiled_map_fragment.xml</code> layout file.
 */
public final class LpPhotoTiledMapFragmentBinding implements ViewBinding {
  @NonNull
  private final RunwayMapView_ rootView;

  /**
   * The {@link RunwayMapView_} displaying the map.
   */
  @NonNull
  public final RunwayMapView_ map;

  /**
   * When built through bind, both arguments are the same view.
   */
  private LpPhotoTiledMapFragmentBinding(@NonNull RunwayMapView_ rootView,
      @NonNull RunwayMapView_ map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public RunwayMapView_ getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding from the given layout inflater without attaching it to a parent.
   *
   * <p>If the {@link ViewDataBinding} class is present, {@link DataBindingUtil} has been used to
   * inflate the views. In that case, it returned a {@link ViewDataBinding}. You must use
   * {@link ViewDataBinding#bind(View)} to create a new binding for your view.
   *
   * @param inflater the inflater to use when inflating the binding's view.
   * @return a new binding to the inflated view.
   */
  @NonNull
  public static LpPhotoTiledMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the map view gets no layout parameters from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding for {@code parent} by using {@code inflater}.
   *
   * <p>If the {@link ViewDataBinding} class is present, {@link DataBindingUtil} has been used to
   * inflate the views. In that case, it returned a {@link ViewDataBinding}. You must use
   * {@link ViewDataBinding#bind(View)} to create a new binding for your view.
   *
   * @param inflater the inflater to use when inflating the binding's view.
   * @param parent the view group to use for inflating and attaching the binding's view.
   * @param attachToParent whether to attach the inflated hierarchy to {@code parent}.
   * @return a new binding to the inflated view.
   */
  @NonNull
  public static LpPhotoTiledMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters to the root, while attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.lp_photo_tiled_map_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding to the already inflated {@code rootView}.
   *
   * <p>If the {@link ViewDataBinding} class is present, {@link DataBindingUtil} has been used to
   * inflate the views. In that case, it returned a {@link ViewDataBinding}. You must use
   * {@link ViewDataBinding#bind(View)} to get the object the same way this method does.
   *
   * @param rootView the view to bind.
   * @return a new view binding to the view.
   * @throws NullPointerException if {@code rootView} is null.
   */
  @NonNull
  public static LpPhotoTiledMapFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    if (rootView == null) {
      // Casting null succeeds in Java, so without this check the binding would store null in
      // fields marked non-null.
      throw new NullPointerException("rootView");
    }

    // The layout's root view is the map view itself, so map and the root are one object. A root of
    // any other view type throws ClassCastException here.
    RunwayMapView_ map = (RunwayMapView_) rootView;

    return new LpPhotoTiledMapFragmentBinding((RunwayMapView_) rootView, map);
  }
}
