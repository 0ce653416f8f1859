/*
 * Reports whether Play services are available by passing a provided Context to
 * AppModule.isPlayServicesAvailable each time get() is called.
 */
package app.injection;

import android.content.Context;

import com.cylezo.mygpslocation.AppModule;

import javax.inject.Provider;

public final class ContextFlagFactory implements Provider<Boolean> {
  private final Provider<Context> contextProvider;

  public ContextFlagFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Boolean get() {
    // No null check is needed: the static method returns a primitive boolean, which is autoboxed
    // to Boolean here.
    return providePlayServicesAvailable(contextProvider.get());
  }

  public static ContextFlagFactory create(Provider<Context> contextProvider) {
    return new ContextFlagFactory(contextProvider);
  }

  public static boolean providePlayServicesAvailable(Context context) {
    return AppModule.isPlayServicesAvailable(context);
  }
}
