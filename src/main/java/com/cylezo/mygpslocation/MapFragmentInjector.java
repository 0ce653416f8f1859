/*
 * Writes MapFragment's four dependencies into its package-visible fields, one static setter each.
 * The fragment reads them from onResume onward, so all four must be set before then.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

public final class MapFragmentInjector {
  public static void setEventBus(MapFragment f, EventBus eventBus) {
    f.eventBus = eventBus;
  }

  public static void setPreferences(MapFragment f, SharedPreferences preferences) {
    f.preferences = preferences;
  }

  public static void setCoordinateFormatter(MapFragment f, CoordinateFormatter coordinateFormatter) {
    f.coordinateFormatter = coordinateFormatter;
  }

  public static void setPlaceDao(MapFragment f, PlaceDao placeDao) {
    f.placeDao = placeDao;
  }
}
