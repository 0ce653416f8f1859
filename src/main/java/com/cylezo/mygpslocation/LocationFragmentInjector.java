package com.cylezo.mygpslocation;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

public final class LocationFragmentInjector {
  /**
   * Sets the field used for event registration in onPause and onResume.
   */
  public static void setEventBus(LocationFragment instance, EventBus object) {
    instance.eventBus = object;
  }

  public static void setPrefs(LocationFragment instance, SharedPreferences object) {
    instance.prefs = object;
  }

  /**
   * Takes Object and casts, so a value of any other type fails here with ClassCastException.
   */
  public static void setFormatter(LocationFragment instance, Object object) {
    instance.formatter = (CoordinateFormatter) object;
  }
}
