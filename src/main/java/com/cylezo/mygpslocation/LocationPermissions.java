/*
 * Gates MainActivity's starting and stopping of location updates behind the fine-location
 * permission. When the permission is held, the activity method runs at once. Otherwise a
 * permission request goes out with request code 0 for start or 1 for stop.
 * onRequestPermissionsResult, fed the activity's permission result, uses that code to resume the
 * matching action once the permission is granted.
 */
package com.cylezo.mygpslocation;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissions {
    private static final String[] startUpdatesPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] stopUpdatesPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    static void onRequestPermissionsResult(MainActivity activity, int requestCode, int[] grantResults) {
        // Request codes other than 0 and 1 are ignored, and a denial leaves the activity
        // untouched.
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startLocationUpdates();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.stopLocationUpdates();
                }
                break;
        }
    }

    static void startLocationUpdatesWithPermissionCheck(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, startUpdatesPermissions)) {
            activity.startLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(activity, startUpdatesPermissions, 0);
        }
    }

    static void stopLocationUpdatesWithPermissionCheck(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, stopUpdatesPermissions)) {
            activity.stopLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(activity, stopUpdatesPermissions, 1);
        }
    }
}
