/*
 * A lazily created singleton Provider of EventBus: the nested Holder class is initialized only
 * when getInstance() first touches it. Each get() builds a fresh bus through
 * AppModule.provideEventBus.
 */
package app.injection;

import di.support.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HolderModule implements Provider<EventBus> {
    public static HolderModule getInstance() {
        return Holder.INSTANCE;
    }

    public static EventBus provideEventBus() {
        return Preconditions.checkProvidesNotNull(AppModule.provideEventBus());
    }

    @Override
    public EventBus get() {
        return provideEventBus();
    }

    private static final class Holder {
        private static final HolderModule INSTANCE = new HolderModule();
    }
}
