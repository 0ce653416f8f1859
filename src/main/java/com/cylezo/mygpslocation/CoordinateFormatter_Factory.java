/*
 * Supplies CoordinateFormatter instances for dependency injection. get pulls a Resources and a
 * SharedPreferences from the two providers at call time and passes them to newInstance, which
 * calls the constructor. Each get therefore builds a new formatter, and each construction reloads
 * the magnetic model grid.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.content.res.Resources;

import javax.inject.Provider;

public final class CoordinateFormatter_Factory implements Provider<CoordinateFormatter> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CoordinateFormatter_Factory(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CoordinateFormatter_Factory create(Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CoordinateFormatter_Factory(resourcesProvider, preferencesProvider);
  }

  public static CoordinateFormatter newInstance(Resources resources, SharedPreferences preferences) {
    return new CoordinateFormatter(resources, preferences);
  }

  @Override
  public CoordinateFormatter get() {
    return newInstance(resourcesProvider.get(), preferencesProvider.get());
  }
}
