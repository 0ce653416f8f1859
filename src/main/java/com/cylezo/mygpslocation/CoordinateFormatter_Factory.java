package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.content.res.Resources;

import inject.InstanceProvider;

/**
 * Provider that builds a new CoordinateFormatter on every get() call. Each build reloads the
 * magnetic model grid in the constructor.
 */
public final class CoordinateFormatter_Factory implements InstanceProvider<CoordinateFormatter> {
  private final InstanceProvider<Resources> resourcesProvider;

  private final InstanceProvider<SharedPreferences> preferencesProvider;

  public CoordinateFormatter_Factory(InstanceProvider<Resources> resourcesProvider,
      InstanceProvider<SharedPreferences> preferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CoordinateFormatter_Factory create(InstanceProvider<Resources> resourcesProvider,
      InstanceProvider<SharedPreferences> preferencesProvider) {
    return new CoordinateFormatter_Factory(resourcesProvider, preferencesProvider);
  }

  public static CoordinateFormatter newInstance(Resources resources, SharedPreferences preferences) {
    return new CoordinateFormatter(resources, preferences);
  }

  @Override
  public CoordinateFormatter get() {
    // Both providers are resolved at every call, not once when the factory is created.
    return newInstance(resourcesProvider.get(), preferencesProvider.get());
  }
}
