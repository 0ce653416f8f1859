package app.injection;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the SharedPreferences chosen by AppModule for the provided context. It is fetched
 * on every get(), and a null result throws NullPointerException.
 */
public final class PreferencesFactory implements Provider<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(contextProvider.get());
  }

  public static PreferencesFactory create(Provider<Context> contextProvider) {
    return new PreferencesFactory(contextProvider);
  }

  public static SharedPreferences providePreferences(Context context) {
    return Preconditions.checkProvidesNotNull(AppModule.providePreferences(context));
  }
}
