/*
 * Shows the preferences screen and keeps the summary of each list or switch in step with its
 * current value. onCreatePreferences inflates the screen and looks up the five preferences.
 * onResume registers the change listener and refreshes every summary, and onPause unregisters it,
 * so summaries react to changes only while the fragment is resumed.
 */
package app.injection;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.cylezo.mygpslocation.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Held in a field so the same object is unregistered in onPause, and because SharedPreferences
     * does not keep a strong reference to its listeners.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = this::onSharedPreferenceChanged;
    private ListPreference coordFormatPref;
    private ListPreference mapTypePref;
    private SwitchPreferenceCompat keepScreenOnPref;
    private ListPreference lengthUnitPref;
    private ListPreference speedUnitPref;
    private SharedPreferences sharedPreferences;

    private void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // String.valueOf turns a null key into the text "null", which matches no case, so a null
        // key does nothing instead of throwing from the switch.
        switch (String.valueOf(key)) {
            case "pref_coord_format" -> updateCoordFormatSummary();
            case "pref_map_type" -> updateMapTypeSummary();
            case "pref_keep_screen_on" -> updateKeepScreenOnSummary();
            case "pref_length_unit" -> updateLengthUnitSummary();
            case "pref_speed_unit" -> updateSpeedUnitSummary();
        }
    }

    private void updateCoordFormatSummary() {
        coordFormatPref.setSummary(coordFormatPref.getEntry());
    }

    private void updateLengthUnitSummary() {
        lengthUnitPref.setSummary(lengthUnitPref.getEntry());
        // Speed entries follow the length unit: a value of "met" picks the met entry labels, and
        // anything else picks the imp labels; the speed summary is then refreshed because its
        // entry text has just changed.
        speedUnitPref.setEntries(lengthUnitPref.getValue().equals("met") ?
                R.array.pref_speed_unit_met_entries :
                R.array.pref_speed_unit_imp_entries);
        updateSpeedUnitSummary();
    }

    private void updateMapTypeSummary() {
        mapTypePref.setSummary(mapTypePref.getEntry());
    }

    private void updateKeepScreenOnSummary() {
        keepScreenOnPref.setSummary(keepScreenOnPref.isChecked() ?
                R.string.pref_keep_screen_on_on_summary : R.string.pref_keep_screen_on_off_summary);
    }

    private void updateSpeedUnitSummary() {
        speedUnitPref.setSummary(speedUnitPref.getEntry());
    }

    @Override
    public void onPause() {
        super.onPause();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();

        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        updateCoordFormatSummary();
        updateMapTypeSummary();
        updateKeepScreenOnSummary();
        // updateLengthUnitSummary also refreshes the speed summary, so no separate speed call is
        // made.
        updateLengthUnitSummary();
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResource(R.xml.preferences);

        coordFormatPref = findPreference("pref_coord_format");
        mapTypePref = findPreference("pref_map_type");
        keepScreenOnPref = findPreference("pref_keep_screen_on");
        lengthUnitPref = findPreference("pref_length_unit");
        speedUnitPref = findPreference("pref_speed_unit");

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
    }
}
