/*
 * Supplies the objects the app is wired from: place storage, the import/export repository, the
 * backup controller, intent launchers, preferences, analytics and a pager callback. Places flow
 * from PlaceDatabaseHelper into PlaceDao, then through a findAll supplier and the insertAll
 * consumer into PlaceRepository, which BackupController wraps. Each launcher routes its result
 * intent into a static handler that wraps the returned URI or bytes in a stream source or sink and
 * calls the controller. Most factories are static; only getContext and getActivity use the
 * instance, and both return the one activity given to the constructor.
 */
package com.cylezo.mygpslocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Supplier;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

import contracts.ExportDocumentContract;
import contracts.ImportDataContract;
import contracts.ImportDocumentContract;
import events.PageChangeEvent;
import app.injection.ActivityNavigator;
import app.injection.GzipInputSource;
import app.injection.GzipOutputSink;
import app.injection.InputStreamWrapper;
import app.injection.IntentLauncher;
import app.injection.OutputStreamWrapper;
import app.injection.PreferencesHelper;

/**
 * App-wide injection container
 */
// CHECKSTYLE.OFF: LineLength
public class AppModule {

    // CHECKSTYLE.ON: LineLength

    private final AppCompatActivity host;

    /**
     * Keeps the hosting activity so that it can serve both as the Context and as the
     * AppCompatActivity dependency.
     */
    public AppModule(AppCompatActivity appCompatActivity) {
        host = appCompatActivity;
    }

    /**
     * Creates {@link PlaceDao} instance
     */
    public static PlaceDao createPlaceSource(PlaceDatabaseHelper placeDatabaseHelper) {
        return new PlaceDao(placeDatabaseHelper);
    }

    public static Supplier<Collection<Waypoint>> createPlacesSupplier(PlaceDao placeDao) {
        // The supplier runs findAll on every get(), so the repository sees the rows stored at that
        // moment rather than a snapshot taken when the supplier is created.
        return placeDao::findAll;
    }

    public static PlaceRepository createPlaceRepository(Supplier<Collection<Waypoint>> supplier,
                                                        PlaceDao placeDao) {

        // Build.MODEL is the device name stamped into exports, and places accepted on import are
        // handed to insertAll.
        return new PlaceRepository(supplier, Build.MODEL, placeDao::insertAll);
    }

    public Context getContext() {
        return host;
    }

    public AppCompatActivity getActivity() {
        return host;
    }

    public static Resources provideResources(Context context) {
        return context.getResources();
    }

    public static SharedPreferences providePreferences(Context context) {
        // With readAgain false, the defaults from the preferences XML are applied only on the
        // first call, so values the user has changed are not overwritten.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static ActivityNavigator createActivityNavigator(AppCompatActivity activity) {
        return new ActivityNavigator(activity);
    }

    public static PreferencesHelper createPreferenceSource(SharedPreferences preferences) {
        return new PreferencesHelper(preferences);
    }

    public static BackupController createBackupController(PlaceRepository repository,
                                                      EventBus eventBus) {
        return new BackupController(repository, eventBus);
    }

    public static IntentLauncher createImportLauncher(AppCompatActivity host, BackupController
            controller) {

        // Import from a picked document: the result URI is read through a gzip source and restored
        // with a reported result.
        return new IntentLauncher(host, new ImportDocumentContract(),
                intent -> onImportUriResult(controller, host, intent));
    }

    public static IntentLauncher createImportBytesLauncher(AppCompatActivity host, BackupController
            controller) {

        // Import from raw bytes carried in the result intent; unlike the URI path, these bytes are
        // not gzip-wrapped.
        return new IntentLauncher(host, new ImportDataContract(),
                intent -> onImportBytesResult(controller, intent));
    }

    public static IntentLauncher createExportLauncher(AppCompatActivity host, BackupController
            controller) {

        // Export to a picked document: the backup is written gzip-compressed to the returned URI.
        return new IntentLauncher(host, new ExportDocumentContract(),
                intent -> onExportUriResult(controller, host, intent));
    }

    public static Supplier<byte[]> createExportBytesSupplier(BackupController controller) {
        // Every get() serializes a fresh backup into memory, so the bytes reflect the places at
        // call time.
        return () -> serializeBackup(controller);
    }

    @SuppressLint("MissingPermission")
    public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    public static RestoreResultFormatter createRestoreResultFormatter(Resources resources) {
        return new RestoreResultFormatter(resources);
    }

    public static ProFeatureChecker createProAvailabilityChecker() {
        return new ProFeatureChecker();
    }

    public static ViewPager2.OnPageChangeCallback createPageChangeCallback(EventBus eventBus) {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each selected pager position is broadcast as an event, so subscribers learn of
                // it without referring to the pager.
                eventBus.post(PageChangeEvent.of(position));
            }
        };
    }

    public static boolean isPlayServicesAvailable(Context appContext) {
        // SUCCESS is the only status treated as available; every other status counts as
        // unavailable.
        int playStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);

        return playStatus == ConnectionResult.SUCCESS;
    }

    private static void onExportUriResult(BackupController controller, AppCompatActivity host, Intent data) {
        controller.backup(new GzipOutputSink(data.getData(), host));
    }

    private static byte[] serializeBackup(BackupController controller) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The backup goes into an in-memory buffer, and its bytes are taken only after
        // backupSilently returns.
        controller.backupSilently(new OutputStreamWrapper(outputStream));

        return outputStream.toByteArray();
    }

    private static void onImportBytesResult(BackupController controller, Intent data) {
        // Requires a byte-array extra named "data"; if it is missing, getByteArrayExtra returns
        // null and ByteArrayInputStream throws a NullPointerException.
        byte[] bytes = data.getByteArrayExtra("data");
        controller.restorePlaces(new InputStreamWrapper(new ByteArrayInputStream(bytes)));
    }

    private static void onImportUriResult(BackupController controller,
                                          AppCompatActivity host, Intent data) {

        controller.restoreWithResult(new GzipInputSource(data.getData(), host.getContentResolver()));
    }
}
