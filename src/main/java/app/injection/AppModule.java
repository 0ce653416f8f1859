/*
 * Builds the event bus and the two location callbacks that feed fixes into a LocationForwarder, so
 * fused-provider results and platform LocationListener updates follow the same path onto the bus.
 */
package app.injection;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.greenrobot.eventbus.EventBus;

public class AppModule {

    public static EventBus provideEventBus() {
        // Each call builds a new EventBus with EventBusIndex added, so repeated calls do not share
        // subscribers.
        return EventBus.builder().addIndex(new EventBusIndex()).build();
    }

    public static LocationCallback provideLocationCallback(final LocationForwarder forwarder) {
        return new LocationCallback() {
            @Override
            public void onLocationResult(final LocationResult result) {
                // getLastLocation can be null for a result with no locations; the forwarder drops
                // null.
                forwarder.onLocation(result.getLastLocation());
            }
        };
    }

    public static LocationListener provideLocationListener(final LocationForwarder forwarder) {
        return new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                forwarder.onLocation(location);
            }

            // Status and provider enable or disable callbacks are ignored; only location changes
            // are forwarded.
            @Override
            public void onStatusChanged(final String provider, final int status, final Bundle extras) {
            }

            @Override
            public void onProviderEnabled(final String provider) {
            }

            @Override
            public void onProviderDisabled(final String provider) {
            }
        };
    }
}
