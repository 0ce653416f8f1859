package com.cylezo.mygpslocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;

import bus.EventDispatcher;
import compat.CompatActivity;
import contracts.ExportDocumentContract;
import contracts.ImportDataContract;
import contracts.ImportDocumentContract;
import events.PageChangeEvent;
import services.PlayServicesChecker;
import sync.PreferenceHolder;
import sync.PreferenceSource;
import sync.ResultLauncher;
import sync.StreamDataSink;
import sync.StreamDataSource;
import sync.UriDataSink;
import sync.UriDataSource;
import util.ValueSupplier;

/**
 * App-wide injection container
 */
// CHECKSTYLE.OFF: LineLength
public class AppModule {

    // CHECKSTYLE.ON: LineLength

    private final CompatActivity host;

    public AppModule(CompatActivity appCompatActivity) {
        host = appCompatActivity;
    }

    /**
     * Creates {@link PlaceDao} instance
     */
    public static PlaceDao createPlaceSource(PlaceDatabaseHelper placeDatabaseHelper) {
        return new PlaceDao(placeDatabaseHelper);
    }

    /**
     * Rereads every place from the DAO each time it is called, so the repository always sees
     * current data.
     */
    public static ValueSupplier<Collection<Waypoint>> createPlacesSupplier(PlaceDao placeDao) {
        return placeDao::findAll;
    }

    public static PlaceRepository createPlaceRepository(ValueSupplier<Collection<Waypoint>> supplier,
                                                        PlaceDao placeDao) {

        // The device model is written into every export.
        return new PlaceRepository(supplier, Build.MODEL, placeDao::insertAll);
    }

    public Context getContext() {
        return host;
    }

    public CompatActivity getActivity() {
        return host;
    }

    public static Resources provideResources(Context context) {
        return context.getResources();
    }

    public static SharedPreferences providePreferences(Context context) {
        // Passing false means preference defaults are only applied the first time, and user-set
        // values are never overwritten.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceHolder createPreferenceHolder(CompatActivity activity) {
        return new PreferenceHolder(activity);
    }

    public static PreferenceSource createPreferenceSource(SharedPreferences preferences) {
        return new PreferenceSource(preferences);
    }

    public static SyncController createSyncController(PlaceRepository repository,
                                                      EventDispatcher eventBus) {
        return new SyncController(repository, eventBus);
    }

    public static ResultLauncher createImportLauncher(CompatActivity host, SyncController
            controller) {

        return new ResultLauncher(host, new ImportDocumentContract(),
                intent -> onImportUriResult(controller, host, intent));
    }

    public static ResultLauncher createImportBytesLauncher(CompatActivity host, SyncController
            controller) {

        return new ResultLauncher(host, new ImportDataContract(),
                intent -> onImportBytesResult(controller, intent));
    }

    public static ResultLauncher createExportLauncher(CompatActivity host, SyncController
            controller) {

        return new ResultLauncher(host, new ExportDocumentContract(),
                intent -> onExportUriResult(controller, host, intent));
    }

    public static ValueSupplier<byte[]> createExportBytesSupplier(SyncController controller) {
        return () -> serializeBackup(controller);
    }

    @SuppressLint("MissingPermission")
    public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    public static RestoreResultFormatter createResourceFormatter(Resources resources) {
        return new RestoreResultFormatter(resources);
    }

    public static ProFeatureChecker createProAvailabilityChecker() {
        return new ProFeatureChecker();
    }

    public static ViewPager2.OnPageChangeCallback createPageChangeCallback(EventDispatcher eventBus) {
        return new ViewPager2.OnPageChangeCallback() {
            // Forwards every page selection to the bus as a PageChangeEvent.
            @Override
            public void c(int position) {
                eventBus.publish(PageChangeEvent.of(position));
            }
        };
    }

    public static boolean isPlayServicesAvailable(Context appContext) {
        // A status of 0 is the only value treated as available; every other status counts as
        // unavailable.
        int playStatus = PlayServicesChecker.getInstance().getStatus(appContext);

        // 0 means the services are available
        return playStatus == 0;
    }

    private static void onExportUriResult(SyncController controller, CompatActivity host, Intent data) {
        controller.exportToDocument(new UriDataSink(data.getData(), host.getContentResolver()));
    }

    /**
     * Builds the whole backup in memory and returns it as one array.
     */
    private static byte[] serializeBackup(SyncController controller) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        controller.exportToBytes(new StreamDataSink(outputStream));

        return outputStream.toByteArray();
    }

    private static void onImportBytesResult(SyncController controller, Intent data) {
        // Reads the payload from the "data" extra.
        byte[] bytes = data.getByteArrayExtra("data");
        controller.importFromBytes(new StreamDataSource(new ByteArrayInputStream(bytes)));
    }

    private static void onImportUriResult(SyncController controller,
                                          CompatActivity host, Intent data) {

        controller.importFromDocument(new UriDataSource(data.getData(), host));
    }
}
