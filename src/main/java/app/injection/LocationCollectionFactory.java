package app.injection;

import com.cylezo.mygpslocation.ActivityModule;
import com.cylezo.mygpslocation.PlaceDao;
import com.cylezo.mygpslocation.Waypoint;
import di.support.Preconditions;

import java.util.Collection;

import javax.inject.Provider;

/**
 * Supplies the i0.i_2 from createPlacesSupplier for the provided DAO. It is rebuilt on every
 * get(), and a null result throws NullPointerException.
 */
public final class LocationCollectionFactory implements Provider<i0.i_2<Collection<Waypoint>>> {
  private final Provider<PlaceDao> daoProvider;

  public LocationCollectionFactory(Provider<PlaceDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public i0.i_2<Collection<Waypoint>> get() {
    return provideLocations(daoProvider.get());
  }

  public static LocationCollectionFactory create(Provider<PlaceDao> daoProvider) {
    return new LocationCollectionFactory(daoProvider);
  }

  public static i0.i_2<Collection<Waypoint>> provideLocations(PlaceDao dao) {
    return Preconditions.checkProvidesNotNull(ActivityModule.createPlacesSupplier(dao));
  }
}
