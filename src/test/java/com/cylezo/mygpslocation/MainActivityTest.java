/*
 * Starts MainActivity under Robolectric and checks its tabs, its copy and share menu actions, and
 * its behaviour without location permission. It also covers how sticky event-bus events are
 * handled on resume, the keep-screen-on preference, and the result returned when the activity is
 * built with an ImportDataContract intent. Fixes sent through TestApp are read back from the bus
 * as the sticky Location, and copy then formats that fix.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;

import contracts.ImportDataContract;
import events.BackupFinished;
import proto.PlaceListMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherIntentStartsThreeTabsAndFixesReachTheBus() {
        MainActivity activity = TestApp.start().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Three tabs, with the map second, at index 1.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Map", tabs.getTabAt(1).getText().toString());
        TestApp.fix(48.85, 2.29);
        // The latest fix stays on the bus as a sticky Location, so a subscriber that registers
        // later still receives it.
        assertEquals(2.29, ((Location) activity.eventBus.getStickyEvent(Location.class))
                .getLongitude(), 0);

        TestApp.menu(activity, R.id.menu_item_copy_location);
        // Copy writes latitude and longitude with five decimals each, separated by a comma and no
        // space.
        assertEquals("48.85000,2.29000", activity.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOffersTheLocationDetailsToTheSharingApps() {
        // A fake app that answers ACTION_SEND with text/plain. It is registered before the
        // activity starts, so the share submenu lists it as its first target.
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "org.example.messenger";
        messenger.activityInfo.name = "org.example.messenger.Send";
        messenger.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(TestApp.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), messenger);
        MainActivity activity = TestApp.start().get();
        TestApp.fix(48.85, 2.29, 100, 5, 1, 90);
        TestApp.menu(activity, R.id.menu_item_share_location);
        Menu targets = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_item_share_location).getSubMenu();
        // Picking the first target starts an intent aimed at that app's package. Its text holds
        // latitude and longitude as given, followed by the altitude.
        targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);
        Intent sent = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals("org.example.messenger", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Latitude: 48.85\nLongitude: 2.29\nAltitude: "));
    }

    @Test
    public void withoutPermissionNoUpdatesStartAndCopyHasNoData() {
        // With fine location denied, the activity is built directly rather than through TestApp,
        // and the denial is also passed to onRequestPermissionsResult by hand.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle();
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        // No GPS request is registered, so no fix arrives and copy falls back to a toast.
        assertTrue(shadowOf(activity.getSystemService(LocationManager.class))
                .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        TestApp.menu(activity, R.id.menu_item_copy_location);
        assertEquals("No location data yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickyEventIsShownOnceTheActivityResumes() {
        // The activity is paused before the event is posted, so the toast can only come from the
        // work done on resume.
        ActivityController<MainActivity> controller = TestApp.start().pause();
        MainActivity activity = controller.get();
        activity.eventBus.postSticky(BackupFinished.error());
        controller.resume();
        assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
        // Once shown, the sticky event is removed from the bus, so a later resume does not show it
        // again.
        assertNull(activity.eventBus.getStickyEvent(BackupFinished.class));
    }

    @Test
    public void keepScreenOnFollowsThePreference() {
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
                .putBoolean("pref_keep_screen_on", true).commit();
        MainActivity activity = TestApp.start().get();
        int flags = activity.getWindow().getAttributes().flags;
        // The preference is committed before start, and the window flag is set from it while the
        // activity starts.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void anotherCopyGetsThePlacesAsBytes() throws Exception {
        // The place is stored before the activity is built, so it is part of the result.
        new PlaceDao(new PlaceDatabaseHelper(TestApp.app())).insert(new Waypoint("Home", 1, 2, 3000));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new ImportDataContract()).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PlaceListMessage places = PlaceListMessage.parseFrom(
                shadowOf(activity).getResultIntent().getByteArrayExtra("data"));
        assertEquals("Home", places.getPlaces(0).getTitle());
    }
}
