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

  /**
   * The cast requires a CoordinateFormatter. Any other type throws.
   */
  public static void setCoordinateFormatter(MapFragment f, Object coordinateFormatter) {
    f.coordinateFormatter = (CoordinateFormatter) coordinateFormatter;
  }

  public static void setMarkerRepository(MapFragment f, PlaceDao markerRepository) {
    f.markerRepository = markerRepository;
  }
}
