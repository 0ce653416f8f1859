/*
 * Checks CoordinateFormatter's text for coordinates, UTM, speed, distance and altitude, using the
 * default shared preferences it is built with. Each test writes format and unit keys through set()
 * after the formatter exists and then calls it again, so the formatter reads the preferences on
 * every call, not once at construction.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoordinateFormatterTest {
    private SharedPreferences prefs;
    private CoordinateFormatter formatter;

    @Before
    public void setUp() {
        // Robolectric's application supplies real resources, which the formatter needs for texts
        // such as "Out of UTM range".
        Context context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        formatter = new CoordinateFormatter(context.getResources(), prefs);
    }

    private void set(String key, String value) {
        // commit() writes synchronously, so the next format call already sees the value.
        prefs.edit().putString(key, value).commit();
    }

    @Test
    public void coordinateFormats() {
        set("pref_coord_format", "deg");
        // "deg" keeps the sign and the four decimals as given.
        assertEquals("-33.8568", formatter.formatLatitude(-33.8568));
        // Minutes to 3 decimals (51.5022, 17.66886), seconds to 1 (30.132, 24.48); the minus
        // sign gives way to the hemisphere.
        set("pref_coord_format", "min");
        assertEquals("48° 51.502′ N", formatter.formatLatitude(48.85837));
        assertEquals("2° 17.669′ W", formatter.formatLongitude(-2.294481));
        set("pref_coord_format", "sec");
        assertEquals("48° 51′ 30.1″ N", formatter.formatLatitude(48.85837));
        assertEquals("33° 51′ 24.5″ S", formatter.formatLatitude(-33.8568));
    }

    @Test
    public void utmOnlyFromMinus80To84() {
        // -80 is the lowest latitude accepted. Longitude 10 falls in zone floor((10 + 180) / 6) +
        // 1 = 32, and the southern northing includes the 10 000 000 m offset.
        assertEquals("32C 519385 1118248", formatter.formatUtm(-80, 10));
        assertEquals("Out of UTM range", formatter.formatUtm(-80.01, 10));
        // 84 itself is out of range while -80 is in, so the upper bound is exclusive and the lower
        // one inclusive.
        assertEquals("Out of UTM range", formatter.formatUtm(84, 10));
    }

    @Test
    public void speedUnits() {
        // Each row is a length unit, then the expected text for fine, medium and coarse. 10 m/s is
        // 36 km/h, 32.8 ft/s (10 / 0.3048) and 22.4 mph (36 / 1.609344). Knots stay at 19.4 (36 /
        // 1.852) under both length units.
        String[][] expected = {{"met", "10 m/s", "36 km/h", "19.4 kn"},
                {"imp", "32.8 ft/s", "22.4 mph", "19.4 kn"}};
        String[] speedUnits = {"fine", "medium", "coarse"};
        // Unset units count as imperial lengths and the medium speed.
        assertEquals("22.4 mph", formatter.formatSpeed(10));
        for (String[] row : expected) {
            set("pref_length_unit", row[0]);
            for (int i = 0; i < 3; i++) {
                set("pref_speed_unit", speedUnits[i]);
                assertEquals(row[i + 1], formatter.formatSpeed(10));
            }
        }
    }

    @Test
    public void altitudeAndDistanceUnits() {
        set("pref_length_unit", "met");
        // 100 m is 100 / 0.3048 = 328.08 ft, shown whole as 328.
        assertEquals("100 m", formatter.formatAltitudeValue(100));
        // One decimal below 10 units, whole units from 10.
        assertEquals("9.9 km", formatter.formatDistance(9940));
        assertEquals("12 km", formatter.formatDistance(12345));
        set("pref_length_unit", "imp");
        assertEquals("328 ft", formatter.formatAltitudeValue(100));
        // 5000 m is 3.107 mi, below 10, so it keeps one decimal. 20000 m is 12.43 mi, shown as 12.
        assertEquals("3.1 mi", formatter.formatDistance(5000));
        assertEquals("12 mi", formatter.formatDistance(20000));
    }

    @Test
    public void altitudeIsAboveTheGeoid() {
        // EGM96 puts the geoid 39.05 m above the ellipsoid at 45 N, 10 E.
        Location location = new Location("gps");
        location.setLatitude(45);
        location.setLongitude(10);
        location.setAltitude(100);
        set("pref_length_unit", "met");
        // 100 - 39.05 = 60.95 m rounds to 61. In feet, 60.95 / 0.3048 = 199.97 rounds to 200, so
        // the geoid offset is taken off before the unit conversion.
        assertEquals("61 m", formatter.formatAltitude(location));
        set("pref_length_unit", "imp");
        assertEquals("200 ft", formatter.formatAltitude(location));
    }
}
