/*
 * Supplies a fused-location LocationCallback that hands the last location of each result to a
 * LocationForwarder taken from the injected provider, built by the AppModule in this package.
 */
package app.injection;

import di.support.Preconditions;

import com.google.android.gms.location.LocationCallback;

import javax.inject.Provider;

public final class LocationCallbackFactory implements Provider<LocationCallback> {
  private final Provider<LocationForwarder> forwarderProvider;

  public LocationCallbackFactory(Provider<LocationForwarder> forwarderProvider) {
    this.forwarderProvider = forwarderProvider;
  }

  @Override
  public LocationCallback get() {
    // A new callback is built, and a forwarder requested again, on every get(); nothing is cached
    // here.
    return provideLocationCallback(forwarderProvider.get());
  }

  public static LocationCallbackFactory create(Provider<LocationForwarder> forwarderProvider) {
    return new LocationCallbackFactory(forwarderProvider);
  }

  public static LocationCallback provideLocationCallback(LocationForwarder forwarder) {
    return Preconditions.checkProvidesNotNull(AppModule.provideLocationCallback(forwarder));
  }
}
