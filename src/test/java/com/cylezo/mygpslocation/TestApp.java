package com.cylezo.mygpslocation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does and feeds it GPS fixes, for the tests and the launcher.
 */
final class TestApp {
    private TestApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MainActivity from the launcher intent, location permission granted. */
    static ActivityController<MainActivity> start() {
        // The permission is granted before setup, so the activity already holds it when it first
        // starts.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The launcher intent comes from the package manager, so the activity started is the one
        // the manifest declares for launching.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return controller;
    }

    /** A GPS fix through the location manager. */
    static Location fix(double latitude, double longitude, double altitude, float accuracy,
                        float speed, float bearing) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        location.setSpeed(speed);
        location.setBearing(bearing);
        return send(location);
    }

    /** Sends a fix a second after the last one, as the app asks the GPS for. */
    static Location send(Location location) {
        // The paused main looper's clock moves a second first, and the fix is then stamped with
        // the advanced time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to whatever listeners the app registered with the location manager, and the
        // looper then runs what that posts.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
        return location;
    }

    static Location fix(double latitude, double longitude) {
        // Defaults: 100 m altitude, 5 m accuracy, 1 m/s speed and bearing 90 degrees.
        return fix(latitude, longitude, 100, 5, 1, 90);
    }

    /** Selects a tab and returns its page's fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity activity, int position) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position, false);
        idle();
        // ViewPager2's fragment adapter tags pages "f" plus the item id, so this lookup assumes
        // ids equal positions. It gives null for a page not yet made.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Chooses an item of the toolbar's options menu. */
    static void menu(MainActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static void idle() {
        // Runs main-looper tasks due within the next 50 ms of fake time; later ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
