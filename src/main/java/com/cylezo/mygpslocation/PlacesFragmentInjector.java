/*
 * Sets each injected dependency of a PlacesFragment directly on its package-visible field. These
 * calls must complete before the fragment's onViewCreated reads those fields to build its adapter.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes dependencies into the fragment's package-visible fields.
 */
public final class PlacesFragmentInjector {
    public static void injectEventBus(PlacesFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectTextFormatter(PlacesFragment instance, LocationTextFormatter textFormatter) {
        instance.textFormatter = textFormatter;
    }

    public static void injectPreferences(PlacesFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectFormatter(PlacesFragment instance, CoordinateFormatter formatter) {
        instance.formatter = formatter;
    }

    public static void injectPlaceDao(PlacesFragment instance, PlaceDao placeDao) {
        instance.placeDao = placeDao;
    }

}
