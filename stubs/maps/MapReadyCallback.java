// Stand-in for the map renderer's API (a renderer is not rebuilt): see maps/MapController.
package maps;

public interface MapReadyCallback {
    void onMapReady(MapController map);
}
