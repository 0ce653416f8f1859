package app.injection;

import androidx.core.util.Supplier;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.PlaceDao;
import com.cylezo.mygpslocation.Waypoint;
import di.support.Preconditions;

import java.util.Collection;

import javax.inject.Provider;

/**
 * Supplies the Supplier from createPlacesSupplier for the provided DAO. It is rebuilt on every
 * get(), and a null result throws NullPointerException.
 */
public final class LocationCollectionFactory implements Provider<Supplier<Collection<Waypoint>>> {
  private final Provider<PlaceDao> daoProvider;

  public LocationCollectionFactory(Provider<PlaceDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public Supplier<Collection<Waypoint>> get() {
    return provideLocations(daoProvider.get());
  }

  public static LocationCollectionFactory create(Provider<PlaceDao> daoProvider) {
    return new LocationCollectionFactory(daoProvider);
  }

  public static Supplier<Collection<Waypoint>> provideLocations(PlaceDao dao) {
    return Preconditions.checkProvidesNotNull(AppModule.createPlacesSupplier(dao));
  }
}
