/*
 * Turns raw location numbers (degrees, meters, meters per second) into display strings that follow
 * the user's coordinate-format and unit preferences. Every formatter except formatDegrees and
 * formatUtm reaches loadPreferences first. That method rereads the preferences into the mutable
 * format, factor and unit fields, so a changed setting applies on the next call without any
 * listener. formatLatitude and formatLongitude share formatCoordinate and differ only in the
 * hemisphere suffix array they pass. Altitude formatting relies on the MagneticModelGrid data that
 * the constructor loads.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;

import geo.magnetic.MagneticModelGrid;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import androidx.core.util.ObjectsCompat;

class CoordinateFormatter {
    private final Resources resources;
    /**
     * Patterns shared by all formatters: "0" rounds to a whole number, "0.#" keeps at most one
     * decimal and "0.###" at most three. Trailing zeros are dropped, so 5.0 prints as "5".
     */
    private final DecimalFormat integerFormat = new DecimalFormat("0");
    private final DecimalFormat oneDecimalFormat = new DecimalFormat("0.#");
    private final DecimalFormat threeDecimalFormat = new DecimalFormat("0.###");
    private final SharedPreferences preferences;
    /**
     * Holds one of the Location.FORMAT_* constants; it and the factor and unit fields below hold
     * meaningful values only after loadPreferences has run.
     */
    private int coordFormat;
    private double speedFactor;
    private String speedUnit;
    private double altitudeFactor;
    private String altitudeUnit;
    private double distanceFactor;
    private String distanceUnit;

    CoordinateFormatter(Resources resources, SharedPreferences preferences) {
        this.resources = resources;
        this.preferences = preferences;
        // Loads the grid from a raw resource before any altitude can be formatted; each new
        // instance loads it again.
        MagneticModelGrid.load(resources.openRawResource(R.raw.egm96_delta));
    }

    /**
     * Location.convert yields "deg", "deg:min" or "deg:min:sec"; the last field is reformatted,
     * the colons become marks, and for minutes or seconds the sign gives way to a hemisphere
     * suffix. Example: 48.1234 in minutes gives "48:7.404", then "48° 7.404′" plus suffixes[0]; in
     * seconds it gives "48:7:24.24", then "48° 7′ 24.2″". Decimal-degree output keeps its minus
     * sign and gets no suffix.
     */
    private String formatCoordinate(double coordinate, CharSequence[] suffixes) {
        loadPreferences();
        String s = Location.convert(coordinate, coordFormat);
        if (coordFormat != Location.FORMAT_DEGREES) {
            // The text after the last colon is the final minutes or seconds field; the degree
            // format has no colon, which is why it skips this branch.
            int i = s.lastIndexOf(':') + 1;
            try {
                double minutes = NumberFormat.getInstance().parse(s.substring(i)).doubleValue();
                // Minutes keep up to three decimals, seconds only one.
                String format = (coordFormat == Location.FORMAT_MINUTES
                        ? threeDecimalFormat : oneDecimalFormat).format(minutes);
                s = s.substring(0, i) + format;
            } catch (ParseException e) {
                // keep the value unformatted
            }
        }
        // Only the first colon becomes the degree mark; a second one (seconds format) becomes the
        // minute mark, so "48:7:24.2" reads "48° 7′ 24.2".
        s = s.replaceFirst(":", "° ").replace(":", "′ ");
        if (coordFormat != Location.FORMAT_DEGREES) {
            // The sign is dropped because the hemisphere suffix appended below carries it instead.
            s = s.replace("-", "");
            s += coordFormat == Location.FORMAT_MINUTES ? "′" : "″";
            // Zero takes suffixes[0], the same as positive values.
            s += coordinate >= 0 ? suffixes[0] : suffixes[1];
        }
        return s;
    }

    /**
     * An unset or unknown pref_coord_format, including "deg" and "utm", falls through to decimal
     * degrees. Any pref_length_unit other than "met", including an unset one, selects the imperial
     * branch. Speed factors convert from meters per second, and the unit labels come from arrays
     * indexed fine=0, medium=1, coarse=2.
     */
    private void loadPreferences() {
        switch (preferences.getString("pref_coord_format", "")) {
            case "min":
                coordFormat = Location.FORMAT_MINUTES;
                break;
            case "sec":
                coordFormat = Location.FORMAT_SECONDS;
                break;
            default:
                coordFormat = Location.FORMAT_DEGREES;
                break;
        }
        String lengthUnit = preferences.getString("pref_length_unit", "");
        String speedUnitValue = preferences.getString("pref_speed_unit", "");
        if (ObjectsCompat.equals(lengthUnit, "met")) {
            distanceUnit = resources.getString(R.string.unit_km);
            // Meters to kilometers: 2500 m × 1e-3 = 2.5.
            distanceFactor = 1e-3;
            altitudeUnit = resources.getString(R.string.unit_m);
            altitudeFactor = 1.0;
            final String[] speedUnits = resources.getStringArray(R.array.pref_speed_unit_met_entries);
            // A speed unit that matches none of the cases, such as an unset one, counts as medium.
            switch (speedUnitValue) {
                case "coarse":
                    this.speedUnit = speedUnits[2];
                    // m/s to knots
                    speedFactor = 1.9438444924406046;
                    break;
                case "medium":
                default:
                    this.speedUnit = speedUnits[1];
                    // 3600 / 1000 = 3.6, so 10 m/s displays as 36 with the speedUnits[1] label.
                    speedFactor = 3600.0 / 1000.0;
                    break;
                case "fine":
                    this.speedUnit = speedUnits[0];
                    speedFactor = 1.0;
                    break;
            }
        } else {
            distanceUnit = resources.getString(R.string.unit_mi);
            // meters to miles
            distanceFactor = 0.0006213711922373339;
            altitudeUnit = resources.getString(R.string.unit_ft);
            // meters to feet
            altitudeFactor = 3.280839895013123;
            // Imperial branch; unmatched speed values fall to medium here as well.
            final String[] speedUnits = resources.getStringArray(R.array.pref_speed_unit_imp_entries);
            switch (speedUnitValue) {
                case "coarse":
                    this.speedUnit = speedUnits[2];
                    // m/s to knots
                    speedFactor = 1.9438444924406046;
                    break;
                case "medium":
                default:
                    this.speedUnit = speedUnits[1];
                    // m/s to miles per hour
                    speedFactor = 2.236936292054402;
                    break;
                case "fine":
                    this.speedUnit = speedUnits[0];
                    // m/s to feet per second
                    speedFactor = 3.280839895013123;
                    break;
            }
        }
    }

    /**
     * The value from MagneticModelGrid.getGeoidHeight is subtracted from the reported altitude
     * before unit conversion.
     */
    String formatAltitude(Location location) {
        // The geoid height is looked up at the location's own latitude and longitude, and the
        // difference goes through the same unit conversion as any other altitude.
        return formatAltitudeValue(location.getAltitude()
                - MagneticModelGrid.getGeoidHeight(
                location.getLatitude(), location.getLongitude()));
    }

    /**
     * Ignores unit preferences: 12.34 gives "12.3 °".
     */
    String formatDegrees(double degrees) {
        return oneDecimalFormat.format(degrees) + " °";
    }

    String formatDistance(double distanceMeters) {
        loadPreferences();
        distanceMeters *= distanceFactor;
        // Values under 10 in the chosen unit keep one decimal, larger ones are whole. Metric
        // example: 2500 m becomes 2.5 and prints "2.5", while 12345 m becomes 12.345 and prints
        // "12".
        return (distanceMeters < 10.0
                ? oneDecimalFormat : integerFormat).format(distanceMeters)
                + " " + distanceUnit;
    }

    String formatLatitude(double latitude) {
        return formatCoordinate(latitude,
                resources.getTextArray(R.array.latitude_north_south_suffixes));
    }

    String formatLatitudeOfLocation(Location location) {
        return formatLatitude(location.getLatitude());
    }

    String formatAltitudeValue(double altitudeMeters) {
        loadPreferences();
        // Rounded to whole units; also used for location accuracy. Imperial example: 100 m ×
        // 3.2808 = 328.08, which prints "328".
        return integerFormat.format(altitudeMeters * altitudeFactor)
                + " " + altitudeUnit;
    }

    String formatLongitude(double longitude) {
        return formatCoordinate(longitude,
                resources.getTextArray(R.array.longitude_east_west_suffixes));
    }

    String formatLongitudeOfLocation(Location location) {
        return formatLongitude(location.getLongitude());
    }

    String formatSpeed(double metersPerSecond) {
        loadPreferences();
        // At most one decimal: 10 m/s in imperial medium is 22.369, which prints "22.4".
        return oneDecimalFormat.format(metersPerSecond * speedFactor) + " "
                + speedUnit;
    }

    /**
     * Formats the provided coordinates in UTM.
     *
     * @param latitude  Latitude in degrees.
     * @param longitude Longitude in degrees.
     * @return The UTM string, or an out-of-range message outside latitudes -80 to 84.
     */
    String formatUtm(double latitude, double longitude) {
        // The range is half-open: -80 is accepted, 84 is not.
        if (latitude >= -80 && latitude < 84) {
            return UtmConverter.formatUtm(latitude, longitude);
        } else {
            return resources.getString(R.string.out_of_utm_range);
        }
    }

    String formatUtmOfLocation(Location location) {
        return formatUtm(location.getLatitude(), location.getLongitude());
    }
}
