/*
 * Static setters that write a LocationFragment's package-private event bus, preferences and
 * coordinate formatter fields, so injection code outside the fragment can supply them.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

public final class LocationFragmentInjector {
  public static void setEventBus(LocationFragment instance, EventBus object) {
    instance.eventBus = object;
  }

  public static void setPrefs(LocationFragment instance, SharedPreferences object) {
    instance.prefs = object;
  }

  public static void setFormatter(LocationFragment instance, CoordinateFormatter object) {
    instance.formatter = object;
  }
}
