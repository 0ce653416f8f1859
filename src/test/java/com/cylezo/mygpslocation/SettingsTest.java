/*
 * Robolectric tests that open screens from the toolbar menu and check what they show.
 * TestApp.start launches MainActivity with the fine location permission granted, and TestApp.menu
 * picks a toolbar item; both then run the main looper. The first test reads the settings fragment
 * placed in R.id.container. The second reads the WebView's last loaded URL and the asset file it
 * names.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void summariesFollowChangesAndSpeedEntriesFollowTheLengthUnit() {
        // The activity is set up and the main looper has run before the menu is used, so the
        // toolbar menu can act.
        MainActivity activity = TestApp.start().get();
        TestApp.menu(activity, R.id.menu_item_settings);
        // The cast expects the settings item to put a PreferenceFragmentCompat in R.id.container;
        // any other fragment there fails with ClassCastException before any assertion.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ListPreference length = settings.findPreference("pref_length_unit");
        ListPreference speed = settings.findPreference("pref_speed_unit");
        // This is the summary expected before the length unit is changed.
        assertEquals("km/h", speed.getSummary().toString());
        // The value is set in code, not through the dialog, and the three assertions after it
        // expect both preferences to follow from this call alone.
        length.setValue("imp");
        assertEquals("Imperial", length.getSummary().toString());
        assertEquals("mph", speed.getSummary().toString());
        // The speed entries are expected to change with the length unit, so their first entry
        // becomes ft/s.
        assertEquals("ft/s", speed.getEntries()[0].toString());
        SwitchPreferenceCompat keepScreenOn = settings.findPreference("pref_keep_screen_on");
        keepScreenOn.setChecked(true);
        assertEquals("The screen stays on while the app is shown",
                keepScreenOn.getSummary().toString());
    }

    @Test
    public void privacyPolicyShowsTheShippedPage() throws Exception {
        MainActivity activity = TestApp.start().get();
        TestApp.menu(activity, R.id.menu_item_privacy_policy);
        WebView page = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf(page).getLastLoadedUrl());
        // The shadow WebView renders nothing, so the shipped page's text is checked by reading the
        // asset directly.
        try (InputStream html = activity.getAssets().open("privacy_policy.html")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8)
                    .contains("local database"));
        }
    }
}
