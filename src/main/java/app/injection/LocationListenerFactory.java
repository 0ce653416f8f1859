/*
 * Supplies a platform LocationListener whose onLocationChanged feeds a LocationForwarder obtained
 * from the injected provider; the listener comes from the AppModule in this package.
 */
package app.injection;

import android.location.LocationListener;

import di.support.Preconditions;

import javax.inject.Provider;

public final class LocationListenerFactory implements Provider<LocationListener> {
  private final Provider<LocationForwarder> forwarderProvider;

  public LocationListenerFactory(Provider<LocationForwarder> forwarderProvider) {
    this.forwarderProvider = forwarderProvider;
  }

  @Override
  public LocationListener get() {
    // Each get() asks the provider for a forwarder and builds a separate listener, so two calls
    // yield two listeners that are registered and unregistered independently.
    return provideLocationListener(forwarderProvider.get());
  }

  public static LocationListenerFactory create(Provider<LocationForwarder> forwarderProvider) {
    return new LocationListenerFactory(forwarderProvider);
  }

  public static LocationListener provideLocationListener(LocationForwarder forwarder) {
    return Preconditions.checkProvidesNotNull(AppModule.provideLocationListener(forwarder));
  }
}
