package com.cylezo.mygpslocation;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes dependencies into the fragment's package-visible fields. The casts throw
 * ClassCastException if an object of the wrong type is passed.
 */
public final class PlacesFragmentInjector {
    public static void injectEventBus(PlacesFragment instance, EventBus eventBus) {
        instance.listener = eventBus;
    }

    public static void injectExporter(PlacesFragment instance, Object exporter) {
        instance.exporter = (LocationTextFormatter) exporter;
    }

    public static void injectPreferences(PlacesFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectFormatter(PlacesFragment instance, Object formatter) {
        instance.formatter = (CoordinateFormatter) formatter;
    }

    public static void injectPlaceSource(PlacesFragment instance, PlaceDao placeSource) {
        instance.placeSource = placeSource;
    }

}
