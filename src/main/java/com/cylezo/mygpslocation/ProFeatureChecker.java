/*
 * Reads the remote flag "pro_available_2" from Firebase Remote Config after applying defaults from
 * XML and fetching. The listener is called only when the fetch-and-activate task succeeds; on
 * failure, or when Remote Config throws IllegalStateException, it is never called.
 */
package com.cylezo.mygpslocation;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.gms.tasks.Task;

public class ProFeatureChecker {

    private boolean isProAvailable(FirebaseRemoteConfig firebaseRemoteConfig) {
        return firebaseRemoteConfig.getBoolean("pro_available_2");
    }

    @SuppressWarnings("unused")
    private void onFetchComplete(ProAvailabilityListener listener,
                                 FirebaseRemoteConfig proAvailabilityRemoteConfig, Task task) {

        if (task.isSuccessful()) {
            // Reads the flag after activation, so the fetched value is used, or the default when
            // no fetched value is present.
            listener.onResult(isProAvailable(proAvailabilityRemoteConfig));
        }
    }

    public void fetchProStatus(ProAvailabilityListener listener) {
        try {
            FirebaseRemoteConfig proAvailabilityRemoteConfig =
                    FirebaseRemoteConfig.getInstance();
            proAvailabilityRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            proAvailabilityRemoteConfig
                    .fetchAndActivate()
                    .addOnCompleteListener((task) -> this.onFetchComplete(listener, proAvailabilityRemoteConfig, task));
        } catch (IllegalStateException e) {
            // Remote config is unavailable; no result is reported
        }
    }

    public interface ProAvailabilityListener {
        void onResult(boolean enabled);
    }
}
