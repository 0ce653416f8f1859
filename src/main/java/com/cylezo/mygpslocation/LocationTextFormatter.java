/*
 * Builds coordinate texts for display and sharing, choosing decimal degrees, UTM or the
 * CoordinateFormatter form from pref_coord_format, which is read on each call. All per-value
 * formatting is delegated to CoordinateFormatter. The multi-line detail and share messages end
 * with a map query link built from the raw latitude and longitude, so the link works whatever
 * display format is chosen.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;

import java.util.Locale;

import androidx.core.util.ObjectsCompat;

class LocationTextFormatter {
    private final SharedPreferences preferences;
    private final CoordinateFormatter coordinateFormatter;
    private final Resources resources;

    public LocationTextFormatter(SharedPreferences preferences,
                                 CoordinateFormatter coordinateFormatter,
                                 Resources resources) {
        this.preferences = preferences;
        this.coordinateFormatter = coordinateFormatter;
        this.resources = resources;
    }

    public String formatCoordinates(double latitude, double longitude) {
        final String format = preferences.getString("pref_coord_format", "");
        // "deg" prints five fixed decimals in Locale.US, so the decimal point never clashes with
        // the comma separator: 48.123456 and 11.5 give "48.12346,11.50000".
        if (ObjectsCompat.equals(format, "deg")) {
            return String.format(Locale.US, "%.5f,%.5f", latitude, longitude);
        } else if (ObjectsCompat.equals(format, "utm")) {
            return coordinateFormatter.formatUtm(latitude, longitude);
        } else {
            return coordinateFormatter.formatLatitude(latitude) + " " +
                    coordinateFormatter.formatLongitude(longitude);
        }
    }

    public String formatCoordinatesOfLocation(Location location) {
        return formatCoordinates(location.getLatitude(), location.getLongitude());
    }

    public String formatLocationDetails(Location location) {
        final String noData = resources.getString(R.string.no_data);
        // Altitude and accuracy fall back to the no-data string when the Location lacks them.
        // Accuracy, in meters, goes through the altitude formatter, so it gets the same unit and
        // whole-number rounding.
        final String altitude = location.hasAltitude()
                ? coordinateFormatter.formatAltitude(location)
                : noData;
        final String accuracy = location.hasAccuracy()
                ? coordinateFormatter.formatAltitudeValue(location.getAccuracy())
                : noData;
        final String format = preferences.getString("pref_coord_format", "");
        // Non-UTM formats show separate latitude and longitude lines, while UTM replaces both with
        // a single UTM line. Both variants write the link coordinates in Locale.US with five
        // decimals.
        if (!ObjectsCompat.equals(format, "utm")) {
            return String.format(Locale.US,
                    "%s: %s\n%s: %s\n%s: %s\n%s: %s\n\nhttp://maps.google" +
                            ".com/?q=%.5f,%.5f\n",
                    resources.getString(R.string.latitude),
                    coordinateFormatter.formatLatitudeOfLocation(location),
                    resources.getString(R.string.longitude),
                    coordinateFormatter.formatLongitudeOfLocation(location),
                    resources.getString(R.string.altitude), altitude,
                    resources.getString(R.string.accuracy), accuracy,
                    location.getLatitude(), location.getLongitude());
        } else {
            return String.format(Locale.US,
                    "%s: %s\n%s: %s\n%s: %s\n\nhttp://maps.google" +
                            ".com/?q=%.5f,%.5f\n",
                    resources.getString(R.string.utm),
                    coordinateFormatter.formatUtmOfLocation(location),
                    resources.getString(R.string.altitude), altitude,
                    resources.getString(R.string.accuracy), accuracy,
                    location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Same layout as formatLocationDetails, but with the given title in place of altitude and
     * accuracy, and working from bare coordinates rather than a Location.
     */
    public String formatShareMessage(String title, double latitude, double longitude) {
        final String format = preferences.getString("pref_coord_format", "");
        if (!ObjectsCompat.equals(format, "utm")) {
            return String.format(Locale.US,
                    "%s\n\n%s: %s\n%s: %s\n\nhttp://maps.google" +
                            ".com/?q=%.5f,%.5f\n",
                    title,
                    resources.getString(R.string.latitude),
                    coordinateFormatter.formatLatitude(latitude),
                    resources.getString(R.string.longitude),
                    coordinateFormatter.formatLongitude(longitude),
                    latitude, longitude);
        } else {
            return String.format(Locale.US,
                    "%s\n\n%s: %s\n\nhttp://maps.google.com/?q=%.5f,%.5f\n",
                    title,
                    resources.getString(R.string.utm),
                    coordinateFormatter.formatUtm(latitude, longitude),
                    latitude, longitude);
        }
    }
}
