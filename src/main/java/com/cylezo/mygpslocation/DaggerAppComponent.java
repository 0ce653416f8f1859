/*
 * Builds the application's object graph from one AppModule and injects its shared objects into the
 * main activity and four fragments. The builder accepts the module and hands it to the private
 * constructor, and initialize then wires every provider field once, each wrapped by
 * DoubleCheck.provider. Each provider is built from providers assigned earlier in initialize, so
 * the event bus, context and preferences come first and the launchers that need the activity and
 * backup controller come last. The inject methods pull the current value from each provider and
 * pass it to a per-class injector that sets the target's fields.
 */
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
 * Instances exist only through AppComponentBuilder, because the constructor is private and build()
 * is its only caller.
 */
final class DaggerAppComponent implements InjectorComponent {
  /**
   * All provider fields stay null until initialize assigns them, so no inject method may run
   * before construction completes.
   */
  private Provider<EventBus> busProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Context> contextProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<CoordinateFormatter> coordinateFormatterProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<PlaceDatabaseHelper> placeDatabaseHelperProvider;

  private Provider<PlaceDao> placeDaoProvider;

  private Provider<Boolean> playServicesAvailableProvider;

  private Provider<LocationForwarder> locationForwarderProvider;

  private Provider<LocationCallback> locationCallbackProvider;

  private Provider<LocationListener> locationListenerProvider;

  private Provider<LocationTextFormatter> locationTextFormatterProvider;

  private Provider<AppCompatActivity> activityProvider;

  private Provider<Supplier<Collection<Waypoint>>> placesProvider;

  private Provider<PlaceRepository> placeRepositoryProvider;

  private Provider<BackupController> backupControllerProvider;

  private Provider<IntentLauncher> exportLauncherProvider;

  private Provider<IntentLauncher> importLauncherProvider;

  private Provider<IntentLauncher> importBytesLauncherProvider;

  private Provider<PreferencesHelper> proFeaturesProvider;

  private Provider<Supplier<byte[]>> backupBytesProvider;

  private Provider<RestoreResultFormatter> restoreFormatterProvider;

  private Provider<ProFeatureChecker> appInitializerProvider;

  private Provider<ActivityNavigator> activityNavigatorProvider;

  private Provider<ViewPager2.OnPageChangeCallback> pageChangeListenerProvider;

  /**
   * Receives a module that build() has already checked for presence, so initialize can use it
   * directly.
   */
  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order of assignment matters: a factory given a provider field that has not yet been assigned
   * would capture null instead of the provider, so any new provider must be placed after
   * everything it depends on.
   */
  private void initialize(final AppModule appModuleParam) {
    // The event bus provider takes no module or other provider, and the location forwarder, page
    // callback and backup controller providers all reuse it.
    this.busProvider = DoubleCheck.provider(HolderModule.getInstance());
    // The context comes from the module and feeds the preferences, resources, analytics, database
    // helper and play-services flag providers below.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(PreferencesFactory.create(contextProvider));
    this.provideResourcesProvider = DoubleCheck.provider(ResourcesFactory.create(contextProvider));
    this.coordinateFormatterProvider =
        DoubleCheck.provider(CoordinateFormatter_Factory.create(provideResourcesProvider, provideSharedPreferencesProvider));
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(contextProvider));
    // The database helper provider is built from the context, and the place DAO provider below is
    // built from it in turn; both are also injected into MainActivity.
    this.placeDatabaseHelperProvider = DoubleCheck.provider(ContextProviderFactory.create(contextProvider));
    this.placeDaoProvider = DoubleCheck.provider(RepositoryProvider.create(placeDatabaseHelperProvider));
    this.playServicesAvailableProvider = DoubleCheck.provider(ContextFlagFactory.create(contextProvider));
    // Both the location callback and the location listener providers below are built from this one
    // forwarder provider, which itself takes the event bus provider.
    this.locationForwarderProvider = DoubleCheck.provider(ForwarderFactory.create(busProvider));
    this.locationCallbackProvider = DoubleCheck.provider(LocationCallbackFactory.create(locationForwarderProvider));
    this.locationListenerProvider = DoubleCheck.provider(LocationListenerFactory.create(locationForwarderProvider));
    this.locationTextFormatterProvider =
        DoubleCheck.provider(LocationTextFormatter_Factory.create(provideSharedPreferencesProvider,
            coordinateFormatterProvider, provideResourcesProvider));
    // The activity provider is taken from the module and is the first input of every launcher and
    // of the navigator below.
    this.activityProvider =
        DoubleCheck.provider(RegistryFactory.create(appModuleParam));
    // The places supplier and the repository both read from the same place DAO provider.
    this.placesProvider =
        DoubleCheck.provider(LocationCollectionFactory.create(placeDaoProvider));
    this.placeRepositoryProvider =
        DoubleCheck.provider(PlaceRepositoryFactory.create(placesProvider, placeDaoProvider));
    // This provider's values are passed to the export, import and byte launchers and to the byte
    // supplier, and it combines the repository with the event bus, matching BackupController's two
    // constructor arguments.
    this.backupControllerProvider =
        DoubleCheck.provider(LocationClientFactory.create(placeRepositoryProvider, busProvider));
    // Export, import and byte-import launchers share the same two inputs and differ only by
    // factory.
    this.exportLauncherProvider =
        DoubleCheck.provider(PlaceSaverFactory.create(activityProvider,
            backupControllerProvider));
    this.importLauncherProvider =
        DoubleCheck.provider(LauncherFactory.create(activityProvider,
            backupControllerProvider));
    this.importBytesLauncherProvider =
        DoubleCheck.provider(LauncherFactory2.create(activityProvider,
            backupControllerProvider));
    this.proFeaturesProvider =
        DoubleCheck.provider(PreferencesHelperFactory.create(provideSharedPreferencesProvider));
    this.backupBytesProvider =
        DoubleCheck.provider(ByteArrayFactory.create(backupControllerProvider));
    this.restoreFormatterProvider = DoubleCheck.provider(SettingsFactory.create(provideResourcesProvider));
    // Unlike every other provider here, this factory takes no input provider.
    this.appInitializerProvider = DoubleCheck.provider(ModuleFactory.create());
    this.activityNavigatorProvider =
        DoubleCheck.provider(NavigatorFactory.create(activityProvider));
    this.pageChangeListenerProvider =
        DoubleCheck.provider(PagerCallbackFactory.create(busProvider));
  }

  /**
   * Each public inject method forwards to the injectFields overload selected by the argument's
   * static type; the returned instance is ignored.
   */
  @Override
  public void injectLocationFragment(LocationFragment f) {
    injectFields(f);
  }

  @Override
  public void injectTabsFragment(TabsFragment f) {
    injectFields(f);
  }

  @Override
  public void injectMapFragment(MapFragment f) {
    injectFields(f);
  }

  @Override
  public void injectPlacesFragment(PlacesFragment f) {
    injectFields(f);
  }

  @Override
  public void injectMainActivity(MainActivity f) {
    injectFields(f);
  }

  /**
   * MainActivity receives nearly every object in the graph; each injector call pulls a fresh value
   * from its provider at injection time.
   */
  private MainActivity injectFields(MainActivity instance) {
    MainActivityInjector.injectEventBus(instance, busProvider.get());
    MainActivityInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    MainActivityInjector.injectCoordinateFormatter(instance, coordinateFormatterProvider.get());
    MainActivityInjector.injectAnalytics(instance, provideFirebaseAnalyticsProvider.get());
    MainActivityInjector.injectDatabase(instance, placeDatabaseHelperProvider.get());
    MainActivityInjector.injectPlaceDao(instance, placeDaoProvider.get());
    MainActivityInjector.injectUseFusedLocation(instance, playServicesAvailableProvider.get());
    MainActivityInjector.injectLocationCallback(instance, locationCallbackProvider.get());
    MainActivityInjector.injectLocationListener(instance, locationListenerProvider.get());
    MainActivityInjector.injectLocationForwarder(instance, locationForwarderProvider.get());
    MainActivityInjector.injectLocationTextFormatter(instance, locationTextFormatterProvider.get());
    MainActivityInjector.injectBackupTask(instance, exportLauncherProvider.get());
    MainActivityInjector.injectRestoreTask(instance, importLauncherProvider.get());
    MainActivityInjector.injectImportTask(instance, importBytesLauncherProvider.get());
    MainActivityInjector.injectBackupPolicy(instance, proFeaturesProvider.get());
    MainActivityInjector.injectImportData(instance, backupBytesProvider.get());
    MainActivityInjector.injectRestoreMessageFactory(instance, restoreFormatterProvider.get());
    MainActivityInjector.injectProFeatureChecker(instance, appInitializerProvider.get());
    MainActivityInjector.injectStartupInitializer(instance, activityNavigatorProvider.get());
    return instance;
  }

  /**
   * MapFragment gets the formatter, preferences, bus and place DAO, but none of the location or
   * backup objects.
   */
  private MapFragment injectFields(MapFragment instance) {
    MapFragmentInjector.setCoordinateFormatter(instance, coordinateFormatterProvider.get());
    MapFragmentInjector.setPreferences(instance, provideSharedPreferencesProvider.get());
    MapFragmentInjector.setEventBus(instance, busProvider.get());
    MapFragmentInjector.setPlaceDao(instance, placeDaoProvider.get());
    return instance;
  }

  private PlacesFragment injectFields(PlacesFragment instance) {
    PlacesFragmentInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    PlacesFragmentInjector.injectFormatter(instance, coordinateFormatterProvider.get());
    PlacesFragmentInjector.injectEventBus(instance, busProvider.get());
    PlacesFragmentInjector.injectTextFormatter(instance, locationTextFormatterProvider.get());
    PlacesFragmentInjector.injectPlaceDao(instance, placeDaoProvider.get());
    return instance;
  }

  private LocationFragment injectFields(LocationFragment instance) {
    LocationFragmentInjector.setPrefs(instance, provideSharedPreferencesProvider.get());
    LocationFragmentInjector.setFormatter(instance, coordinateFormatterProvider.get());
    LocationFragmentInjector.setEventBus(instance, busProvider.get());
    return instance;
  }

  /**
   * TabsFragment receives only the bus and the page-change callback, and that callback's provider
   * is built from the same bus provider.
   */
  private TabsFragment injectFields(TabsFragment instance) {
    TabsFragmentInjector.setEventBus(instance, busProvider.get());
    TabsFragmentInjector.setPageChangeCallback(instance, pageChangeListenerProvider.get());
    return instance;
  }

  /**
   * The module must be set with setModule before build; build rejects a builder whose module was
   * never set.
   */
  static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder setModule(AppModule module) {
      // A null module is rejected here, when it is set, instead of later inside build.
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    public InjectorComponent build() {
      // Catches the case where setModule was never called, since appModule then is still null.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
