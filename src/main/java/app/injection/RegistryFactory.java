package app.injection;

import com.cylezo.mygpslocation.ActivityModule;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies module.getActivity() as e.d_2. A null activity throws NullPointerException from
 * checkProvidesNotNull.
 */
public final class RegistryFactory implements Provider<e.d_2> {
  private final ActivityModule module;

  public RegistryFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public e.d_2 get() {
    return provideRegistry(module);
  }

  public static RegistryFactory create(ActivityModule module) {
    return new RegistryFactory(module);
  }

  public static e.d_2 provideRegistry(ActivityModule instance) {
    return Preconditions.checkProvidesNotNull(instance.getActivity());
  }
}
