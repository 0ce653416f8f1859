package app.injection;

import android.location.Location;

import org.greenrobot.eventbus.EventBus;

public class LocationForwarder {
    private final EventBus component;

    public LocationForwarder(final EventBus component) {
        this.component = component;
    }

    public void onLocation(final Location location) {
        // Null locations are dropped, so the EventBus never receives null.
        if (location == null) return;

        component.postSticky(location);
    }
}
