package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.content.res.Resources;

import inject.InstanceProvider;

public final class LocationTextFormatter_Factory implements InstanceProvider<LocationTextFormatter> {
  private final InstanceProvider<SharedPreferences> preferencesProvider;

  private final InstanceProvider<CoordinateFormatter> coordinateFormatterProvider;

  private final InstanceProvider<Resources> resourcesProvider;

  public LocationTextFormatter_Factory(InstanceProvider<SharedPreferences> preferencesProvider,
      InstanceProvider<CoordinateFormatter> coordinateFormatterProvider,
      InstanceProvider<Resources> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.coordinateFormatterProvider = coordinateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static LocationTextFormatter_Factory create(InstanceProvider<SharedPreferences> preferencesProvider,
      InstanceProvider<CoordinateFormatter> coordinateFormatterProvider,
      InstanceProvider<Resources> resourcesProvider) {
    return new LocationTextFormatter_Factory(preferencesProvider, coordinateFormatterProvider,
        resourcesProvider);
  }

  /**
   * The cast requires a CoordinateFormatter and throws otherwise.
   */
  public static LocationTextFormatter newInstance(SharedPreferences preferences, Object coordinateFormatter,
      Resources resources) {
    return new LocationTextFormatter(preferences, (CoordinateFormatter) coordinateFormatter, resources);
  }

  @Override
  public LocationTextFormatter get() {
    // Every get() builds a new LocationTextFormatter from fresh provider values.
    return newInstance(preferencesProvider.get(), coordinateFormatterProvider.get(),
        resourcesProvider.get());
  }
}
