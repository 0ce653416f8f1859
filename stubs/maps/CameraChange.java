// Stand-in for the map renderer's API (a renderer is not rebuilt): see maps/MapController.
package maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move: a new target, a new zoom, or both.
 */
public class CameraChange {
    final LatLng target;
    final Float zoom;

    CameraChange(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
