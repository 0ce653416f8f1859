package com.cylezo.mygpslocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationListener;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.injection.ActivityNavigator;
import app.injection.AnalyticsFactory;
import app.injection.ByteArrayFactory;
import app.injection.ContextFactory;
import app.injection.ContextFlagFactory;
import app.injection.ForwarderFactory;
import app.injection.HolderModule;
import app.injection.IntentLauncher;
import app.injection.LauncherFactory;
import app.injection.LauncherFactory2;
import app.injection.LocationCallbackFactory;
import app.injection.LocationClientFactory;
import app.injection.LocationCollectionFactory;
import app.injection.LocationForwarder;
import app.injection.LocationListenerFactory;
import app.injection.ModuleFactory;
import app.injection.NavigatorFactory;
import app.injection.PagerCallbackFactory;
import app.injection.PlaceRepositoryFactory;
import app.injection.PlaceSaverFactory;
import app.injection.PreferencesFactory;
import app.injection.PreferencesHelper;
import app.injection.PreferencesHelperFactory;
import app.injection.RegistryFactory;
import app.injection.ResourcesFactory;
import app.injection.SettingsFactory;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Supplier;

import com.google.android.gms.location.LocationCallback;

import di.support.DoubleCheck;
import di.support.Preconditions;

import java.util.Collection;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component wiring; every binding is wrapped in DoubleCheck, so each provider returns one instance
 * for the component's life.
 */
final class DaggerAppComponent implements InjectorComponent {
  private Provider<EventBus> busProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Context> contextProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<CoordinateFormatter> repositoryProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<PlaceDatabaseHelper> contextProvider2;

  private Provider<PlaceDao> repositoryProvider2;

  private Provider<Boolean> provideAppIsPro2Provider;

  private Provider<LocationForwarder> provideLocationManagerProvider;

  private Provider<LocationCallback> provideLocationSettingsBuilderProvider;

  private Provider<LocationListener> locationListenerProvider;

  private Provider<LocationTextFormatter> serviceProvider;

  private Provider<AppCompatActivity> provideNotificationBuilderProvider;

  private Provider<Supplier<Collection<Waypoint>>> placesProvider;

  private Provider<PlaceRepository> serializerProvider;

  private Provider<BackupController> backupControllerProvider;

  private Provider<IntentLauncher> placeSaverProvider;

  private Provider<IntentLauncher> placeLoaderProvider;

  private Provider<IntentLauncher> placeUpdaterProvider;

  private Provider<PreferencesHelper> proFeaturesProvider;

  private Provider<Supplier<byte[]>> backupBytesProvider;

  private Provider<RestoreResultFormatter> restoreFormatterProvider;

  private Provider<ProFeatureChecker> appInitializerProvider;

  private Provider<ActivityNavigator> locationTrackerProvider;

  private Provider<ViewPager2.OnPageChangeCallback> pageChangeListenerProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppModule appModuleParam) {
    // Initialization order follows dependencies: each provider is created after every provider
    // passed to its factory.
    this.busProvider = DoubleCheck.provider(HolderModule.getInstance());
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(PreferencesFactory.create(contextProvider));
    this.provideResourcesProvider = DoubleCheck.provider(ResourcesFactory.create(contextProvider));
    this.repositoryProvider =
        DoubleCheck.provider(CoordinateFormatter_Factory.create(provideResourcesProvider, provideSharedPreferencesProvider));
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(contextProvider));
    // The database helper must exist before the PlaceDao provider below, which is built from it.
    this.contextProvider2 = DoubleCheck.provider(ContextProviderFactory.create(contextProvider));
    // One PlaceDao for the component; it also becomes PlaceDao.instance when first requested.
    this.repositoryProvider2 = DoubleCheck.provider(RepositoryProvider.create(contextProvider2));
    this.provideAppIsPro2Provider = DoubleCheck.provider(ContextFlagFactory.create(contextProvider));
    this.provideLocationManagerProvider = DoubleCheck.provider(ForwarderFactory.create(busProvider));
    this.provideLocationSettingsBuilderProvider = DoubleCheck.provider(LocationCallbackFactory.create(provideLocationManagerProvider));
    this.locationListenerProvider = DoubleCheck.provider(LocationListenerFactory.create(provideLocationManagerProvider));
    this.serviceProvider =
        DoubleCheck.provider(LocationTextFormatter_Factory.create(provideSharedPreferencesProvider,
            repositoryProvider, provideResourcesProvider));
    this.provideNotificationBuilderProvider =
        DoubleCheck.provider(RegistryFactory.create(appModuleParam));
    // Places and the repository share the same PlaceDao, so imports and exports see the same
    // table.
    this.placesProvider =
        DoubleCheck.provider(LocationCollectionFactory.create(repositoryProvider2));
    this.serializerProvider =
        DoubleCheck.provider(PlaceRepositoryFactory.create(placesProvider, repositoryProvider2));
    // The backup actions and backup bytes below all share this one BackupController.
    this.backupControllerProvider =
        DoubleCheck.provider(LocationClientFactory.create(serializerProvider, busProvider));
    this.placeSaverProvider =
        DoubleCheck.provider(PlaceSaverFactory.create(provideNotificationBuilderProvider,
            backupControllerProvider));
    this.placeLoaderProvider =
        DoubleCheck.provider(LauncherFactory.create(provideNotificationBuilderProvider,
            backupControllerProvider));
    this.placeUpdaterProvider =
        DoubleCheck.provider(LauncherFactory2.create(provideNotificationBuilderProvider,
            backupControllerProvider));
    this.proFeaturesProvider =
        DoubleCheck.provider(PreferencesHelperFactory.create(provideSharedPreferencesProvider));
    this.backupBytesProvider =
        DoubleCheck.provider(ByteArrayFactory.create(backupControllerProvider));
    this.restoreFormatterProvider = DoubleCheck.provider(SettingsFactory.create(provideResourcesProvider));
    this.appInitializerProvider = DoubleCheck.provider(ModuleFactory.create());
    this.locationTrackerProvider =
        DoubleCheck.provider(NavigatorFactory.create(provideNotificationBuilderProvider));
    this.pageChangeListenerProvider =
        DoubleCheck.provider(PagerCallbackFactory.create(busProvider));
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
    MainActivityInjector.injectImportExportManager(instance, repositoryProvider.get());
    MainActivityInjector.injectAnalytics(instance, provideFirebaseAnalyticsProvider.get());
    MainActivityInjector.injectDatabase(instance, contextProvider2.get());
    MainActivityInjector.injectPlaceRepository(instance, repositoryProvider2.get());
    MainActivityInjector.injectUseFusedLocation(instance, provideAppIsPro2Provider.get());
    MainActivityInjector.injectLocationCallback(instance, provideLocationSettingsBuilderProvider.get());
    MainActivityInjector.injectLocationListener(instance, locationListenerProvider.get());
    MainActivityInjector.injectLocationConsumer(instance, provideLocationManagerProvider.get());
    MainActivityInjector.injectCoordinateFormatter(instance, serviceProvider.get());
    MainActivityInjector.injectBackupTask(instance, placeSaverProvider.get());
    MainActivityInjector.injectRestoreTask(instance, placeLoaderProvider.get());
    MainActivityInjector.injectAutoBackupTask(instance, placeUpdaterProvider.get());
    MainActivityInjector.injectBackupPolicy(instance, proFeaturesProvider.get());
    MainActivityInjector.injectImportData(instance, backupBytesProvider.get());
    MainActivityInjector.injectRestoreMessageFactory(instance, restoreFormatterProvider.get());
    MainActivityInjector.injectProFeatureChecker(instance, appInitializerProvider.get());
    MainActivityInjector.injectStartupInitializer(instance, locationTrackerProvider.get());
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
