/*
 * Provider that builds a new PlaceDatabaseHelper from the supplied Context on every get(); it
 * keeps no cached instance.
 */
package com.cylezo.mygpslocation;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProviderFactory implements Provider<PlaceDatabaseHelper> {
    private final Provider<Context> contextProvider;

    public ContextProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProviderFactory create(Provider<Context> contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }

    public static PlaceDatabaseHelper providePlaceDatabaseHelper(Context context) {
        return new PlaceDatabaseHelper(context);
    }

    @Override
    public PlaceDatabaseHelper get() {
        // The Context is fetched from the wrapped provider at call time, not when the factory is
        // built.
        return providePlaceDatabaseHelper(contextProvider.get());
    }
}
