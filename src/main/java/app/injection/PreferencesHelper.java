/*
 * Offers an isEnabled() check that returns false whatever SharedPreferences it is given.
 */
package app.injection;

import android.content.SharedPreferences;

public class PreferencesHelper {

    public PreferencesHelper(final SharedPreferences prefs) {
    }

    public boolean isEnabled() {
        return false;
    }
}
