/*
 * Runs the app's main screen: onCreate builds the injector and fills the package-private fields,
 * or, when started with the export-places action, returns the import data as a result and finishes
 * at once. Between onResume and onPause it is registered on the event bus and runs one-second
 * location updates, from the fused provider or from GPS as useFusedLocation picks. Positions and
 * finished backup, restore and import outcomes are received by sticky subscribers; the last
 * position feeds the share and copy menu items, and each outcome becomes a single toast. Menu
 * items start the backup, restore and import launchers or swap fragments into the container.
 */
package com.cylezo.mygpslocation;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Supplier;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import app.injection.ActivityNavigator;
import app.injection.IntentLauncher;
import app.injection.LocationForwarder;
import app.injection.PreferencesHelper;
import app.injection.PrivacyPolicyFragment;
import app.injection.SettingsFragment;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.firebase.analytics.FirebaseAnalytics;

import contracts.ImportDataContract;
import events.BackupFinished;
import events.PageChangeEvent;
import events.PlacesRestored;
import events.RestoreFinished;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's start: hosts the tabs, runs location updates while shown and answers the bus events
 * that need the user's attention.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * One second between location updates on both the fused and the GPS path.
     */
    private static final long UPDATE_INTERVAL_MS = 1000L;

    /**
     * Package-private and not final so injectMainActivity in onCreate can set them; none may be
     * used before that call.
     */
    ActivityNavigator startupInitializer;
    IntentLauncher backupTask;
    IntentLauncher restoreTask;
    IntentLauncher importTask;
    PlaceDatabaseHelper database;
    EventBus eventBus;
    LocationListener locationListener;
    FirebaseAnalytics analytics;
    Supplier<byte[]> importData;
    PreferencesHelper backupPolicy;
    /**
     * Picks the fused client with locationCallback or LocationManager GPS with locationListener;
     * start and stop read it alike, so a change between the two calls would remove updates from
     * the wrong source.
     */
    boolean useFusedLocation;
    LocationCallback locationCallback;
    LocationForwarder locationForwarder;
    LocationTextFormatter locationTextFormatter;
    RestoreResultFormatter restoreMessageFactory;
    SharedPreferences preferences;
    ProFeatureChecker proFeatureChecker;
    CoordinateFormatter coordinateFormatter;
    PlaceDao placeDao;

    /**
     * Kept so getAppComponent can hand the same injector to others.
     */
    private InjectorComponent appComponent;
    /**
     * Recreated each time the options menu is built; null until then.
     */
    private EmptyActionView shareProvider;
    /**
     * Last position received from the bus; null until the first one arrives, which the share and
     * copy items check.
     */
    private Location location;
    /**
     * False until fetchProStatus answers, so the pro item starts hidden.
     */
    private boolean proAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, which recreates fragments that inject themselves; the
        // launchers register here, before the activity starts.
        appComponent = DaggerAppComponent.builder().setModule(new AppModule(this)).build();
        appComponent.injectMainActivity(this);
        super.onCreate(savedInstanceState);

        // This path returns before setContentView, so it shows no layout, rating prompt or pro
        // check.
        if (ImportDataContract.ACTION.equals(getIntent().getAction())) {
            // Another copy of the app asks for the places.
            setResult(RESULT_OK, new Intent().putExtra("data", importData.get()));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        startupInitializer.promptForRating();
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again with the new flag.
        proFeatureChecker.fetchProStatus(available -> {
            proAvailable = available;
            invalidateOptionsMenu();
        });
    }

    InjectorComponent getAppComponent() {
        return appComponent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a change made in the settings screen applies on return; the
        // default false clears the flag.
        if (preferences.getBoolean("pref_keep_screen_on", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Sticky subscribers get the latest sticky event of each type right at registration, so a
        // position or outcome posted while paused is handled now.
        eventBus.register(this);
        LocationPermissions.startLocationUpdatesWithPermissionCheck(this);
    }

    @Override
    protected void onPause() {
        // Mirrors onResume in reverse: updates stop, then the bus is unregistered, both before
        // super.onPause.
        LocationPermissions.stopLocationUpdatesWithPermissionCheck(this);
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Also reached on the export-places path, where database was injected before finish.
        database.close();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Lint's permission check is silenced, so callers must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    void startLocationUpdates() {
        if (useFusedLocation) {
            LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(
                    new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS)
                            .build(), locationCallback, Looper.getMainLooper());
        } else {
            // Minimum distance 0 delivers each GPS fix whether or not the device moved.
            getSystemService(LocationManager.class).requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, 0, locationListener);
        }
    }

    void stopLocationUpdates() {
        if (useFusedLocation) {
            LocationServices.getFusedLocationProviderClient(this)
                    .removeLocationUpdates(locationCallback);
        } else {
            getSystemService(LocationManager.class).removeUpdates(locationListener);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBackupRestorationFinished(RestoreFinished event) {
        // Removing the sticky event shows its message once; left in place, each later registration
        // in onResume would show it again.
        eventBus.removeStickyEvent(event);
        // An empty Optional, as for 0 restored and 0 existing, shows nothing.
        restoreMessageFactory.formatRestoreResult(event).ifPresent(this::showMessage);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBackupFinished(BackupFinished event) {
        eventBus.removeStickyEvent(event);
        // The count is both the plural quantity and the format argument, so 2 gives "2 places
        // backed up".
        showMessage(event.isSuccess()
                ? getResources().getQuantityString(R.plurals.backup_finished, event.getCount(),
                event.getCount())
                : getString(R.string.backup_failed));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImportFinished(PlacesRestored event) {
        eventBus.removeStickyEvent(event);
        showMessage(getResources().getQuantityString(R.plurals.import_finished, event.getCount(),
                event.getCount()));
    }

    /**
     * Not sticky, so page changes posted while paused are dropped rather than replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelected(PageChangeEvent event) {
        Bundle params = new Bundle();
        // The page index is logged as the screen name, e.g. position 1 as "1".
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, String.valueOf(event.getPosition()));
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        shareProvider = new EmptyActionView(this);
        MenuItemCompat.setActionProvider(menu.findItem(R.id.menu_item_share_location), shareProvider);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The pro item shows only when the pro check found it available and backupPolicy is not
        // enabled.
        menu.findItem(R.id.menu_item_pro).setVisible(proAvailable && !backupPolicy.isEnabled());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Share and copy both need a position; with none they toast and still return true.
        if ((id == R.id.menu_item_share_location || id == R.id.menu_item_copy_location)
                && location == null) {
            showMessage(getString(R.string.toast_no_data));
        } else if (id == R.id.menu_item_share_location) {
            // The provider lists the apps to share with in the item's submenu.
            shareProvider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, locationTextFormatter.formatLocationDetails(location)));
            // Returning false lets normal menu processing go on for the share item.
            return false;
        } else if (id == R.id.menu_item_copy_location) {
            final String coordinates = locationTextFormatter.formatCoordinatesOfLocation(location);
            getSystemService(ClipboardManager.class)
                    .setPrimaryClip(ClipData.newPlainText("coordinates", coordinates));
            Toast.makeText(this, getString(R.string.clipboard_toast, coordinates),
                    Toast.LENGTH_SHORT).show();
        } else if (id == R.id.menu_item_backup) {
            // Outcomes come back as bus events handled by the subscribers above.
            backupTask.launch();
        } else if (id == R.id.menu_item_restore) {
            restoreTask.launch();
        } else if (id == R.id.menu_item_import) {
            importTask.launch();
        } else if (id == R.id.menu_item_settings) {
            showScreen(new SettingsFragment());
        } else if (id == R.id.menu_item_privacy_policy) {
            showScreen(new PrivacyPolicyFragment());
        } else if (id == R.id.menu_item_pro) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showScreen(Fragment screen) {
        // Added to the back stack, so Back returns the container to its previous content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, screen)
                .addToBackStack(null)
                .commit();
    }
}
