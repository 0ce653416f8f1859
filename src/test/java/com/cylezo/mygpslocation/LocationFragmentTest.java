/*
 * Drives page 0 of MainActivity with fixes sent through TestApp and checks the text and visibility
 * of its rows. The page's view is taken before the fixes arrive and read afterwards, so its rows
 * update in place on each fix and on each preference change. The stale mark follows the main
 * looper's clock.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationFragmentTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(TestApp.app());

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void fixFillsTheRowsInTheChosenFormatAndUnits() {
        // These values are committed before the activity starts, so the very first fix is
        // formatted with minutes, imperial lengths and the medium speed unit.
        prefs.edit().putString("pref_coord_format", "min").putString("pref_length_unit", "imp")
                .putString("pref_speed_unit", "medium").commit();
        View view = TestApp.page(TestApp.start().get(), 0).requireView();
        TestApp.fix(48.85837, -2.294481, 100, 10, 10, 45.25f);
        assertEquals("48° 51.502′ N", text(view, R.id.latitude));
        assertEquals("2° 17.669′ W", text(view, R.id.longitude));
        // 100 m over the ellipsoid is 50.3 m over the geoid (49.7 m) here
        assertEquals("165 ft", text(view, R.id.altitude));
        // An accuracy of 10 m is 32.8 ft, shown whole as 33.
        assertEquals("33 ft", text(view, R.id.accuracy));
        assertEquals("22.4 mph", text(view, R.id.speed));
        // 45.25 shows as 45.2, so a tie at the second decimal is not rounded up.
        assertEquals("45.2 °", text(view, R.id.bearing));

        // A Location with no altitude or speed replaces the fix. Those rows fall back to "No data"
        // rather than keeping the old values.
        TestApp.send(new Location(LocationManager.GPS_PROVIDER));
        assertEquals("No data", text(view, R.id.altitude));
        assertEquals("No data", text(view, R.id.speed));
    }

    @Test
    public void utmFormatShowsOnlyTheUtmRow() {
        View view = TestApp.page(TestApp.start().get(), 0).requireView();
        TestApp.fix(48.85837, 2.294481);
        // The format changes after the fix and no new fix is sent, so the page reacts to the
        // preference itself.
        prefs.edit().putString("pref_coord_format", "utm").commit();
        assertEquals(View.GONE, view.findViewById(R.id.latitudeRow).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.utmRow).getVisibility());
        // Zone 31 comes from floor((2.294481 + 180) / 6) + 1.
        assertEquals("31U 448251 5411952", text(view, R.id.utm));
    }

    @Test
    public void staleMarkShowsAt30SecondsAndHidesOnAFreshFix() {
        View view = TestApp.page(TestApp.start().get(), 0).requireView();
        TestApp.fix(1, 2);
        // 29 s after the fix the mark is still hidden. Another 950 ms, 29.95 s in all, shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(View.GONE, view.findViewById(R.id.staleText).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950));
        assertEquals(View.VISIBLE, view.findViewById(R.id.staleText).getVisibility());
        TestApp.fix(1, 2);
        // A fresh fix hides the stale icon again.
        assertEquals(View.GONE, view.findViewById(R.id.staleIcon).getVisibility());
    }
}
