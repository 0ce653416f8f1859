/*
 * Builds the PreferencesHelper by passing provided SharedPreferences to
 * AppModule.createPreferenceSource, and checkProvidesNotNull rejects a null result.
 */
package app.injection;

import android.content.SharedPreferences;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

public final class PreferencesHelperFactory implements Provider<PreferencesHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesHelperFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesHelper get() {
    // The preferences provider is consulted and createPreferenceSource is called on every get();
    // to reuse one result, wrap this factory with DoubleCheck.provider.
    return providePreferencesHelper(preferencesProvider.get());
  }

  public static PreferencesHelperFactory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesHelperFactory(preferencesProvider);
  }

  public static PreferencesHelper providePreferencesHelper(SharedPreferences preferences) {
    return Preconditions.checkProvidesNotNull(AppModule.createPreferenceSource(preferences));
  }
}
