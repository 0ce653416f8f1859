/*
 * Exposes the activity held by an AppModule as a Provider<AppCompatActivity>, the form taken by
 * LauncherFactory, LauncherFactory2 and NavigatorFactory.
 */
package app.injection;

import androidx.appcompat.app.AppCompatActivity;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies module.getActivity() as AppCompatActivity. A null activity throws NullPointerException from
 * checkProvidesNotNull.
 */
public final class RegistryFactory implements Provider<AppCompatActivity> {
  private final AppModule module;

  public RegistryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    // getActivity() is read on every call, so a provider created early still returns whatever the
    // module holds at that moment.
    return provideRegistry(module);
  }

  public static RegistryFactory create(AppModule module) {
    return new RegistryFactory(module);
  }

  public static AppCompatActivity provideRegistry(AppModule instance) {
    return Preconditions.checkProvidesNotNull(instance.getActivity());
  }
}
