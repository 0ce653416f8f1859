package com.cylezo.mygpslocation;

import checks.ProvisionChecks;
import inject.InstanceProvider;

/**
 * Each get() builds a new PlaceDao on a freshly provided helper.
 */
public final class RepositoryProvider implements InstanceProvider {
    private final InstanceProvider<PlaceDatabaseHelper> componentProvider;

    public RepositoryProvider(InstanceProvider<PlaceDatabaseHelper> componentProvider) {
        this.componentProvider = componentProvider;
    }

    public static RepositoryProvider create(InstanceProvider<PlaceDatabaseHelper> componentProvider) {
        return new RepositoryProvider(componentProvider);
    }

    /**
     * Proxies {@link AppModule#createPlaceSource(PlaceDatabaseHelper)}.
     */
    public static PlaceDao provideSource(Object placeDatabaseHelper) {
        // Fails fast if the module returns null.
        return ProvisionChecks.requireNonNull(AppModule.createPlaceSource((PlaceDatabaseHelper) placeDatabaseHelper));
    }

    @Override
    public PlaceDao get() {
        return provideSource(componentProvider.get());
    }
}
