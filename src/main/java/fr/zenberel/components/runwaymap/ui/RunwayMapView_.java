package fr.zenberel.components.runwaymap.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the runway map view: the map renderer is not part of this project, so this is a
 * plain, empty view that the map layouts can inflate as their root.
 */
public final class RunwayMapView_ extends FrameLayout {
  public RunwayMapView_(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
