/*
 * Adapts AppModule.createPlaceRepository to a javax.inject Provider: get() asks both providers for
 * their current values and passes them to provideRepository, which checks the result.
 * provideRepository is public and static, so the repository can also be built without a factory
 * instance.
 */
package app.injection;

import androidx.core.util.Supplier;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.PlaceDao;
import com.cylezo.mygpslocation.PlaceRepository;
import com.cylezo.mygpslocation.Waypoint;
import di.support.Preconditions;

import java.util.Collection;

import javax.inject.Provider;

/**
 * Supplies the PlaceRepository from createPlaceRepository for the provided places and DAO. It is
 * rebuilt on every get(), and a null result throws NullPointerException.
 */
public final class PlaceRepositoryFactory implements Provider<PlaceRepository> {
  private final Provider<Supplier<Collection<Waypoint>>> placesProvider;

  private final Provider<PlaceDao> daoProvider;

  public PlaceRepositoryFactory(Provider<Supplier<Collection<Waypoint>>> placesProvider,
      Provider<PlaceDao> daoProvider) {
    this.placesProvider = placesProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public PlaceRepository get() {
    // Both providers are queried on each call, so whatever places supplier and DAO they return at
    // that moment go into the new repository.
    return provideRepository(placesProvider.get(), daoProvider.get());
  }

  public static PlaceRepositoryFactory create(
      Provider<Supplier<Collection<Waypoint>>> placesProvider, Provider<PlaceDao> daoProvider) {
    return new PlaceRepositoryFactory(placesProvider, daoProvider);
  }

  public static PlaceRepository provideRepository(Supplier<Collection<Waypoint>> places,
      PlaceDao dao) {
    return Preconditions.checkProvidesNotNull(AppModule.createPlaceRepository(places, dao));
  }
}
