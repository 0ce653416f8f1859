// Stand-in for the map renderer's API (a renderer is not rebuilt): see maps/MapController.
package markers;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class MapMarker {
    private final List<MapMarker> map;
    private final boolean draggable;
    private LatLng position;
    private String title;
    private boolean infoWindowShown;

    /**
     * @param map the markers of the map that shows this one
     */
    public MapMarker(MapMarkerOptions options, List<MapMarker> map) {
        this.map = map;
        position = options.position;
        title = options.title;
        // Draggability is fixed at construction here; the Google Maps SDK's marker can change it
        // later with setDraggable.
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        map.remove(this);
        infoWindowShown = false;
    }
}
