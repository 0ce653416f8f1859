package app.injection;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ForwarderFactory implements Provider<LocationForwarder> {
  private final Provider<EventBus> componentProvider;

  public ForwarderFactory(Provider<EventBus> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public LocationForwarder get() {
    return provideForwarder(componentProvider.get());
  }

  public static ForwarderFactory create(Provider<EventBus> componentProvider) {
    return new ForwarderFactory(componentProvider);
  }

  public static LocationForwarder provideForwarder(EventBus component) {
    // A constructor never returns null, so no check is applied. Each get() creates a new
    // forwarder.
    return new LocationForwarder(component);
  }
}
