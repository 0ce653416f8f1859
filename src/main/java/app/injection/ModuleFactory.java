/*
 * Supplies the ProFeatureChecker built by AppModule.createProAvailabilityChecker. The factory
 * needs no dependencies, so create() hands out one lazily created shared instance instead of a new
 * factory.
 */
package app.injection;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.ProFeatureChecker;
import di.support.Preconditions;

import javax.inject.Provider;

public final class ModuleFactory implements Provider<ProFeatureChecker> {
  @Override
  public ProFeatureChecker get() {
    return provideInstance();
  }

  public static ModuleFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProFeatureChecker provideInstance() {
    return Preconditions.checkProvidesNotNull(AppModule.createProAvailabilityChecker());
  }

  private static final class InstanceHolder {
    private static final ModuleFactory INSTANCE = new ModuleFactory();
  }
}
