package app.injection;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.BackupController;
import com.cylezo.mygpslocation.PlaceRepository;
import di.support.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Supplies the BackupController built by AppModule.createSyncController from a
 * PlaceRepository and an EventBus.
 */
public final class LocationClientFactory implements Provider<BackupController> {
  private final Provider<PlaceRepository> repositoryProvider;

  private final Provider<EventBus> componentProvider;

  public LocationClientFactory(Provider<PlaceRepository> repositoryProvider,
      Provider<EventBus> componentProvider) {
    this.repositoryProvider = repositoryProvider;
    this.componentProvider = componentProvider;
  }

  @Override
  public BackupController get() {
    // Both providers are queried and createSyncController is called again on every get(). Nothing
    // is cached here, and a null result throws NullPointerException.
    return provideLocationClient(repositoryProvider.get(), componentProvider.get());
  }

  public static LocationClientFactory create(Provider<PlaceRepository> repositoryProvider,
      Provider<EventBus> componentProvider) {
    return new LocationClientFactory(repositoryProvider, componentProvider);
  }

  public static BackupController provideLocationClient(PlaceRepository repository,
      EventBus component) {
    return Preconditions.checkProvidesNotNull(AppModule.createSyncController(repository, component));
  }
}
