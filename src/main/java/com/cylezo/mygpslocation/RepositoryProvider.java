/*
 * Provider that returns a new PlaceDao from AppModule for every get(), built on a helper that the
 * wrapped provider supplies at call time.
 */
package com.cylezo.mygpslocation;

import di.support.Preconditions;
import javax.inject.Provider;

public final class RepositoryProvider implements Provider<PlaceDao> {
    private final Provider<PlaceDatabaseHelper> helperProvider;

    public RepositoryProvider(Provider<PlaceDatabaseHelper> helperProvider) {
        this.helperProvider = helperProvider;
    }

    public static RepositoryProvider create(Provider<PlaceDatabaseHelper> helperProvider) {
        return new RepositoryProvider(helperProvider);
    }

    /**
     * Proxies {@link AppModule#createPlaceSource(PlaceDatabaseHelper)}.
     */
    public static PlaceDao providePlaceDao(PlaceDatabaseHelper placeDatabaseHelper) {
        // The DAO is built by AppModule.createPlaceSource and passed through checkProvidesNotNull
        // before it is returned.
        return Preconditions.checkProvidesNotNull(AppModule.createPlaceSource(placeDatabaseHelper));
    }

    @Override
    public PlaceDao get() {
        return providePlaceDao(helperProvider.get());
    }
}
