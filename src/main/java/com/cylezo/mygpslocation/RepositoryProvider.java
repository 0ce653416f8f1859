package com.cylezo.mygpslocation;

import di.support.Preconditions;
import javax.inject.Provider;

/**
 * Each get() builds a new PlaceDao on a freshly provided helper.
 */
public final class RepositoryProvider implements Provider {
    private final Provider<PlaceDatabaseHelper> componentProvider;

    public RepositoryProvider(Provider<PlaceDatabaseHelper> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static RepositoryProvider create(Provider<PlaceDatabaseHelper> componentProvider) {
        return new RepositoryProvider(componentProvider);
    }

    /**
     * Proxies {@link AppModule#createPlaceSource(PlaceDatabaseHelper)}.
     */
    public static PlaceDao provideSource(Object placeDatabaseHelper) {
        // Fails fast if the module returns null.
        return Preconditions.checkProvidesNotNull(AppModule.createPlaceSource((PlaceDatabaseHelper) placeDatabaseHelper));
    }

    @Override
    public PlaceDao get() {
        return provideSource(componentProvider.get());
    }
}
