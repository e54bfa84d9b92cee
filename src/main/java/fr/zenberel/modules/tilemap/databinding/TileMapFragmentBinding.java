/*
 * Wraps the tile map layout, whose root view is itself a RunwayMapView_, so getRoot and the map
 * field return the same object. The inflate overloads create the view and hand it to bind, which
 * casts it.
 */
package fr.zenberel.modules.tilemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.zenberel.components.runwaymap.ui.RunwayMapView_;
import fr.zenberel.modules.tilemap.R;

public final class TileMapFragmentBinding implements ViewBinding {
  @NonNull
  private final RunwayMapView_ rootView;

  @NonNull
  public final RunwayMapView_ map;

  private TileMapFragmentBinding(@NonNull RunwayMapView_ rootView, @NonNull RunwayMapView_ map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public RunwayMapView_ getRoot() {
    return rootView;
  }

  @NonNull
  public static TileMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view by hand keeps root as the inflated view rather
    // than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tile_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileMapFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RunwayMapView_.
    RunwayMapView_ map = (RunwayMapView_) rootView;

    return new TileMapFragmentBinding((RunwayMapView_) rootView, map);
  }
}
