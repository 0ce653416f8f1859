// Stand-in for the map renderer's API (a renderer is not rebuilt): see maps/MapController.
package maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdates {
    private CameraUpdates() {
    }

    public static CameraChange newLatLng(LatLng target) {
        return new CameraChange(target, null);
    }

    public static CameraChange zoomTo(float zoom) {
        return new CameraChange(null, zoom);
    }
}
