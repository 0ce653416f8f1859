package app.injection;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.BackupController;
import com.cylezo.mygpslocation.PlaceRepository;
import di.support.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Supplies the BackupController built by AppModule.createBackupController from a
 * PlaceRepository and an EventBus.
 */
public final class LocationClientFactory implements Provider<BackupController> {
  private final Provider<PlaceRepository> repositoryProvider;

  private final Provider<EventBus> busProvider;

  public LocationClientFactory(Provider<PlaceRepository> repositoryProvider,
      Provider<EventBus> busProvider) {
    this.repositoryProvider = repositoryProvider;
    this.busProvider = busProvider;
  }

  @Override
  public BackupController get() {
    // Both providers are queried and createBackupController is called again on every get().
    // Nothing is cached here, and a null result throws NullPointerException.
    return provideBackupController(repositoryProvider.get(), busProvider.get());
  }

  public static LocationClientFactory create(Provider<PlaceRepository> repositoryProvider,
      Provider<EventBus> busProvider) {
    return new LocationClientFactory(repositoryProvider, busProvider);
  }

  public static BackupController provideBackupController(PlaceRepository repository,
      EventBus eventBus) {
    return Preconditions.checkProvidesNotNull(AppModule.createBackupController(repository, eventBus));
  }
}
