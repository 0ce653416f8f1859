package com.cylezo.mygpslocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationListener;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.AppIsProFactory;
import common.BackupAction;
import common.BackupBytesFactory;
import common.BackupControllerFactory;
import common.ContextFactory;
import common.EventBusFactory;
import common.FirebaseAnalyticsFactory;
import common.LocationHandler;
import common.LocationHandlerFactory;
import common.LocationListenerFactory;
import common.LocationSettingsFactory;
import common.LocationTracker;
import common.LocationTrackerFactory;
import common.NotificationBuilderFactory;
import common.PageChangeCallbackFactory;
import common.PlaceLoaderFactory;
import common.PlaceRepositoryFactory;
import common.PlaceSaverFactory;
import common.PlaceUpdaterFactory;
import common.PlacesFactory;
import common.ProFeatureCheckerFactory;
import common.ProFeatures;
import common.ProFeaturesFactory;
import common.ResourcesFactory;
import common.RestoreResultFormatterFactory;
import common.SharedPreferencesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import i0.i_2;

import java.util.Collection;

import javax.inject.Provider;

/**
 * Component wiring; every binding is wrapped in DoubleCheck, so each provider returns one instance
 * for the component's life.
 */
final class DaggerAppComponent implements InjectorComponent {
  private Provider<x6.c_2> busProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Context> contextProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<CoordinateFormatter> repositoryProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<PlaceDatabaseHelper> contextProvider2;

  private Provider<PlaceDao> repositoryProvider2;

  private Provider<Boolean> provideAppIsPro2Provider;

  private Provider<LocationHandler> provideLocationManagerProvider;

  private Provider<f4.b_2> provideLocationSettingsBuilderProvider;

  private Provider<LocationListener> locationListenerProvider;

  private Provider<LocationTextFormatter> serviceProvider;

  private Provider<e.d_2> provideNotificationBuilderProvider;

  private Provider<i_2<Collection<Waypoint>>> placesProvider;

  private Provider<PlaceRepository> serializerProvider;

  private Provider<BackupController> backupControllerProvider;

  private Provider<BackupAction> placeSaverProvider;

  private Provider<BackupAction> placeLoaderProvider;

  private Provider<BackupAction> placeUpdaterProvider;

  private Provider<ProFeatures> proFeaturesProvider;

  private Provider<i_2<byte[]>> backupBytesProvider;

  private Provider<RestoreResultFormatter> restoreFormatterProvider;

  private Provider<ProFeatureChecker> appInitializerProvider;

  private Provider<LocationTracker> locationTrackerProvider;

  private Provider<ViewPager2.i_2> pageChangeListenerProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppModule appModuleParam) {
    // Initialization order follows dependencies: each provider is created after every provider
    // passed to its factory.
    this.busProvider = DoubleCheck.provider(EventBusFactory.create());
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
    this.provideResourcesProvider = DoubleCheck.provider(ResourcesFactory.create(contextProvider));
    this.repositoryProvider =
        DoubleCheck.provider(CoordinateFormatter_Factory.create(provideResourcesProvider, provideSharedPreferencesProvider));
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsFactory.create(contextProvider));
    // The database helper must exist before the PlaceDao provider below, which is built from it.
    this.contextProvider2 = DoubleCheck.provider(ContextProviderFactory.create(contextProvider));
    // One PlaceDao for the component; it also becomes PlaceDao.instance when first requested.
    this.repositoryProvider2 = DoubleCheck.provider(RepositoryProvider.create(contextProvider2));
    this.provideAppIsPro2Provider = DoubleCheck.provider(AppIsProFactory.create(contextProvider));
    this.provideLocationManagerProvider = DoubleCheck.provider(LocationHandlerFactory.create(busProvider));
    this.provideLocationSettingsBuilderProvider = DoubleCheck.provider(LocationSettingsFactory.create(provideLocationManagerProvider));
    this.locationListenerProvider = DoubleCheck.provider(LocationListenerFactory.create(provideLocationManagerProvider));
    this.serviceProvider =
        DoubleCheck.provider(LocationTextFormatter_Factory.create(provideSharedPreferencesProvider,
            repositoryProvider, provideResourcesProvider));
    this.provideNotificationBuilderProvider =
        DoubleCheck.provider(NotificationBuilderFactory.create(appModuleParam));
    // Places and the repository share the same PlaceDao, so imports and exports see the same
    // table.
    this.placesProvider =
        DoubleCheck.provider(PlacesFactory.create(repositoryProvider2));
    this.serializerProvider =
        DoubleCheck.provider(PlaceRepositoryFactory.create(placesProvider, repositoryProvider2));
    // The backup actions and backup bytes below all share this one BackupController.
    this.backupControllerProvider =
        DoubleCheck.provider(BackupControllerFactory.create(serializerProvider, busProvider));
    this.placeSaverProvider =
        DoubleCheck.provider(PlaceSaverFactory.create(provideNotificationBuilderProvider,
            backupControllerProvider));
    this.placeLoaderProvider =
        DoubleCheck.provider(PlaceLoaderFactory.create(provideNotificationBuilderProvider,
            backupControllerProvider));
    this.placeUpdaterProvider =
        DoubleCheck.provider(PlaceUpdaterFactory.create(provideNotificationBuilderProvider,
            backupControllerProvider));
    this.proFeaturesProvider =
        DoubleCheck.provider(ProFeaturesFactory.create(provideSharedPreferencesProvider));
    this.backupBytesProvider =
        DoubleCheck.provider(BackupBytesFactory.create(backupControllerProvider));
    this.restoreFormatterProvider = DoubleCheck.provider(RestoreResultFormatterFactory.create(provideResourcesProvider));
    this.appInitializerProvider = DoubleCheck.provider(ProFeatureCheckerFactory.create());
    this.locationTrackerProvider =
        DoubleCheck.provider(LocationTrackerFactory.create(provideNotificationBuilderProvider));
    this.pageChangeListenerProvider =
        DoubleCheck.provider(PageChangeCallbackFactory.create(busProvider));
  }

  @Override
  public void injectLocationFragment(LocationFragment f) {
    injectLocationReceiver(f);
  }

  @Override
  public void injectTabsFragment(TabsFragment f) {
    injectBootReceiver(f);
  }

  @Override
  public void injectMapFragment(MapFragment f) {
    injectAlarmService(f);
  }

  @Override
  public void injectPlacesFragment(PlacesFragment f) {
    injectSettingsFragment(f);
  }

  @Override
  public void injectMainActivity(MainActivity f) {
    injectMainActivity2(f);
  }

  /**
   * Fills every injected field of MainActivity; a get() here is where each singleton is first
   * created.
   */
  private MainActivity injectMainActivity2(MainActivity instance) {
    MainActivityInjector.injectEventBus(instance, busProvider.get());
    MainActivityInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    MainActivityInjector.injectCoordinateFormatter(instance, repositoryProvider.get());
    MainActivityInjector.injectAnalytics(instance, provideFirebaseAnalyticsProvider.get());
    MainActivityInjector.injectDatabaseHelper(instance, contextProvider2.get());
    MainActivityInjector.injectPlaceDao(instance, repositoryProvider2.get());
    MainActivityInjector.injectAppIsPro(instance, provideAppIsPro2Provider.get());
    MainActivityInjector.injectLocationSettings(instance, provideLocationSettingsBuilderProvider.get());
    MainActivityInjector.injectLocationListener(instance, locationListenerProvider.get());
    MainActivityInjector.injectLocationHandler(instance, provideLocationManagerProvider.get());
    MainActivityInjector.injectLocationTextFormatter(instance, serviceProvider.get());
    MainActivityInjector.injectPlaceSaver(instance, placeSaverProvider.get());
    MainActivityInjector.injectPlaceLoader(instance, placeLoaderProvider.get());
    MainActivityInjector.injectPlaceUpdater(instance, placeUpdaterProvider.get());
    MainActivityInjector.injectProFeatures(instance, proFeaturesProvider.get());
    MainActivityInjector.injectBackupBytes(instance, backupBytesProvider.get());
    MainActivityInjector.injectRestoreResultFormatter(instance, restoreFormatterProvider.get());
    MainActivityInjector.injectProFeatureChecker(instance, appInitializerProvider.get());
    MainActivityInjector.injectLocationTracker(instance, locationTrackerProvider.get());
    return instance;
  }

  private MapFragment injectAlarmService(MapFragment instance) {
    MapFragmentInjector.setCoordinateFormatter(instance, repositoryProvider.get());
    MapFragmentInjector.setPreferences(instance, provideSharedPreferencesProvider.get());
    MapFragmentInjector.setEventBus(instance, busProvider.get());
    MapFragmentInjector.setMarkerRepository(instance, repositoryProvider2.get());
    return instance;
  }

  private PlacesFragment injectSettingsFragment(PlacesFragment instance) {
    PlacesFragmentInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    PlacesFragmentInjector.injectFormatter(instance, repositoryProvider.get());
    PlacesFragmentInjector.injectEventBus(instance, busProvider.get());
    PlacesFragmentInjector.injectExporter(instance, serviceProvider.get());
    PlacesFragmentInjector.injectPlaceSource(instance, repositoryProvider2.get());
    return instance;
  }

  private LocationFragment injectLocationReceiver(LocationFragment instance) {
    LocationFragmentInjector.setPrefs(instance, provideSharedPreferencesProvider.get());
    LocationFragmentInjector.setFormatter(instance, repositoryProvider.get());
    LocationFragmentInjector.setEventBus(instance, busProvider.get());
    return instance;
  }

  private TabsFragment injectBootReceiver(TabsFragment instance) {
    TabsFragmentInjector.setEventBus(instance, busProvider.get());
    TabsFragmentInjector.setPageChangeCallback(instance, pageChangeListenerProvider.get());
    return instance;
  }

  /**
   * build() needs setModule to have been called with a non-null module, otherwise it throws.
   */
  static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder setModule(AppModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    public InjectorComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
