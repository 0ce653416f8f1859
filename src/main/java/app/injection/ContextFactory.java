/*
 * Provides the Context held by an AppModule instance, read through getContext() on every get(); a
 * null context fails fast with a NullPointerException from checkProvidesNotNull.
 */
package app.injection;

import android.content.Context;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return Preconditions.checkProvidesNotNull(instance.getContext());
  }
}
