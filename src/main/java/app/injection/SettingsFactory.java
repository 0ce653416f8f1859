package app.injection;

import android.content.res.Resources;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.RestoreResultFormatter;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the RestoreResultFormatter from createRestoreResultFormatter for the provided
 * Resources. It is rebuilt on every get(), and a null result throws NullPointerException.
 */
public final class SettingsFactory implements Provider<RestoreResultFormatter> {
  private final Provider<Resources> resourcesProvider;

  public SettingsFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RestoreResultFormatter get() {
    return provideRestoreResultFormatter(resourcesProvider.get());
  }

  public static SettingsFactory create(Provider<Resources> resourcesProvider) {
    return new SettingsFactory(resourcesProvider);
  }

  public static RestoreResultFormatter provideRestoreResultFormatter(Resources resources) {
    return Preconditions.checkProvidesNotNull(AppModule.createRestoreResultFormatter(resources));
  }
}
