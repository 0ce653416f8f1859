/*
 * Supplies the Resources that AppModule.provideResources returns for a Context taken from the
 * injected provider; a null result throws NullPointerException.
 */
package app.injection;

import android.content.Context;
import android.content.res.Resources;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

public final class ResourcesFactory implements Provider<Resources> {
  private final Provider<Context> contextProvider;

  public ResourcesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // Nothing is cached: every call asks for the Context again and looks the Resources up again.
    return provideResources(contextProvider.get());
  }

  public static ResourcesFactory create(Provider<Context> contextProvider) {
    return new ResourcesFactory(contextProvider);
  }

  public static Resources provideResources(Context context) {
    return Preconditions.checkProvidesNotNull(AppModule.provideResources(context));
  }
}
