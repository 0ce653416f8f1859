// Stand-in for the map renderer's API (a renderer is not rebuilt): see maps/MapController.
package markers;

import com.google.android.gms.maps.model.LatLng;

public class MapMarkerOptions {
    LatLng position;
    String title;
    boolean draggable;

    public MapMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MapMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MapMarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
