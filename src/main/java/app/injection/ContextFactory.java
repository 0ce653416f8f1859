package app.injection;

import android.content.Context;

import com.cylezo.mygpslocation.ActivityModule;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies module.getContext(). A null context throws NullPointerException from
 * checkProvidesNotNull.
 */
public final class ContextFactory implements Provider<Context> {
  private final ActivityModule module;

  public ContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(ActivityModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(ActivityModule instance) {
    return Preconditions.checkProvidesNotNull(instance.getContext());
  }
}
