/*
 * Writes injected dependencies straight into MainActivity's package-visible fields, one static
 * method per field, with no checks, so a null argument is stored as it is. The activity can use a
 * dependency only after its method has run. Nothing here enforces an order among the methods.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.location.LocationListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.injection.ActivityNavigator;
import app.injection.IntentLauncher;
import app.injection.LocationForwarder;
import app.injection.PreferencesHelper;

import androidx.core.util.Supplier;

import com.google.android.gms.location.LocationCallback;

import org.greenrobot.eventbus.EventBus;

public final class MainActivityInjector {
  public static void injectStartupInitializer(MainActivity activity, ActivityNavigator startupInitializer) {
    activity.startupInitializer = startupInitializer;
  }

  /**
   * backupTask, importTask and restoreTask share the IntentLauncher type, so only the method name
   * decides which field a launcher lands in. Swapping the calls still compiles but wires the wrong
   * task.
   */
  public static void injectBackupTask(MainActivity activity, IntentLauncher backupTask) {
    activity.backupTask = backupTask;
  }

  public static void injectDatabase(MainActivity activity, PlaceDatabaseHelper database) {
    activity.database = database;
  }

  public static void injectEventBus(MainActivity activity, EventBus eventBus) {
    activity.eventBus = eventBus;
  }

  public static void injectLocationListener(MainActivity activity, LocationListener locationListener) {
    activity.locationListener = locationListener;
  }

  public static void injectAnalytics(MainActivity activity, FirebaseAnalytics analytics) {
    activity.analytics = analytics;
  }

  public static void injectImportTask(MainActivity activity, IntentLauncher importTask) {
    activity.importTask = importTask;
  }

  /**
   * Stores the Supplier itself; the byte array is produced only when the activity calls get.
   */
  public static void injectImportData(MainActivity activity, Supplier<byte[]> importData) {
    activity.importData = importData;
  }

  public static void injectBackupPolicy(MainActivity activity, PreferencesHelper backupPolicy) {
    activity.backupPolicy = backupPolicy;
  }

  /**
   * A primitive copied at injection time, so later changes to its source do not reach the
   * activity.
   */
  public static void injectUseFusedLocation(MainActivity activity, boolean useFusedLocation) {
    activity.useFusedLocation = useFusedLocation;
  }

  public static void injectLocationCallback(MainActivity activity, LocationCallback locationCallback) {
    activity.locationCallback = locationCallback;
  }

  public static void injectLocationForwarder(MainActivity activity, LocationForwarder locationForwarder) {
    activity.locationForwarder = locationForwarder;
  }

  public static void injectLocationTextFormatter(MainActivity activity,
      LocationTextFormatter locationTextFormatter) {
    activity.locationTextFormatter = locationTextFormatter;
  }

  public static void injectRestoreMessageFactory(MainActivity activity,
      RestoreResultFormatter restoreMessageFactory) {
    activity.restoreMessageFactory = restoreMessageFactory;
  }

  public static void injectPreferences(MainActivity activity, SharedPreferences preferences) {
    activity.preferences = preferences;
  }

  public static void injectProFeatureChecker(MainActivity activity, ProFeatureChecker proFeatureChecker) {
    activity.proFeatureChecker = proFeatureChecker;
  }

  public static void injectRestoreTask(MainActivity activity, IntentLauncher restoreTask) {
    activity.restoreTask = restoreTask;
  }

  public static void injectCoordinateFormatter(MainActivity activity,
      CoordinateFormatter coordinateFormatter) {
    activity.coordinateFormatter = coordinateFormatter;
  }

  public static void injectPlaceDao(MainActivity activity, PlaceDao placeDao) {
    activity.placeDao = placeDao;
  }
}
