// Stand-in for the map renderer's API (a renderer is not rebuilt): see maps/MapController.
package maps;

import android.location.Location;

/**
 * Feeds the my-location layer; the map sets its listener while the layer is on.
 */
public interface PositionSource {
    void setPositionListener(PositionListener listener);

    void clearPositionListener();

    interface PositionListener {
        void onLocationChanged(Location location);
    }
}
