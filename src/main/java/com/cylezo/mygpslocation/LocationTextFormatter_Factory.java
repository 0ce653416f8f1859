/*
 * Supplies LocationTextFormatter instances for dependency injection. get asks each of the three
 * providers for its value at call time and hands the values, in constructor order, to newInstance,
 * so each call builds a new formatter. Whether the CoordinateFormatter inside it is shared depends
 * on what that provider returns. create and the public constructor only store the providers.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.content.res.Resources;

import javax.inject.Provider;

public final class LocationTextFormatter_Factory implements Provider<LocationTextFormatter> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CoordinateFormatter> coordinateFormatterProvider;

  private final Provider<Resources> resourcesProvider;

  public LocationTextFormatter_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CoordinateFormatter> coordinateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.coordinateFormatterProvider = coordinateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static LocationTextFormatter_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<CoordinateFormatter> coordinateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    return new LocationTextFormatter_Factory(preferencesProvider, coordinateFormatterProvider,
        resourcesProvider);
  }

  /**
   * Static route to the constructor, usable without any provider.
   */
  public static LocationTextFormatter newInstance(SharedPreferences preferences,
      CoordinateFormatter coordinateFormatter, Resources resources) {
    return new LocationTextFormatter(preferences, coordinateFormatter, resources);
  }

  @Override
  public LocationTextFormatter get() {
    return newInstance(preferencesProvider.get(), coordinateFormatterProvider.get(),
        resourcesProvider.get());
  }
}
