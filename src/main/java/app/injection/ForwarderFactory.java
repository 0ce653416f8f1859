/*
 * Builds a LocationForwarder around an EventBus taken from the injected provider.
 */
package app.injection;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ForwarderFactory implements Provider<LocationForwarder> {
  private final Provider<EventBus> busProvider;

  public ForwarderFactory(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public LocationForwarder get() {
    return provideForwarder(busProvider.get());
  }

  public static ForwarderFactory create(Provider<EventBus> busProvider) {
    return new ForwarderFactory(busProvider);
  }

  public static LocationForwarder provideForwarder(EventBus eventBus) {
    // Constructed directly rather than through AppModule, and a constructor never yields null, so
    // no checkProvidesNotNull wrapper is used here.
    return new LocationForwarder(eventBus);
  }
}
