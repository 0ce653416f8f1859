/*
 * Posts each non-null location to the EventBus as a sticky event, so subscribers that register
 * later still receive the latest fix.
 */
package app.injection;

import android.location.Location;

import org.greenrobot.eventbus.EventBus;

public class LocationForwarder {
    private final EventBus eventBus;

    public LocationForwarder(final EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void onLocation(final Location location) {
        if (location == null) return;

        eventBus.postSticky(location);
    }
}
