// Stand-in for the map renderer (a renderer is not rebuilt): it draws nothing but keeps the map's
// state (camera, map type, padding, markers, the my-location layer and the listeners) so that the
// app's map code runs and its results can be read.
package maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import markers.MapMarker;
import markers.MapMarkerOptions;

public class MapController {
    private final Context context;
    private final List<MapMarker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final FrameLayout view;
    private final Button myLocationButton;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom;
    private boolean lastMoveAnimated;
    private int mapType = 1;
    private int topPadding;
    private boolean myLocationEnabled;
    private Location myLocation;
    private PositionSource positionSource;
    private OnMapLongClickListener longClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    MapController(Context context) {
        this.context = context;
        view = new FrameLayout(context);
        view.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                // The listener gets the camera target, unlike the Google Maps SDK, which reports
                // the pressed point.
                longClickListener.showCoordinateDialog(cameraTarget);
            }
            return true;
        });
        myLocationButton = new Button(context);
        myLocationButton.setText("My location");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> onMyLocationButtonClick());
        view.addView(myLocationButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    View getView() {
        return view;
    }

    public View getMyLocationButton() {
        return myLocationButton;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(PositionSource source) {
        positionSource = source;
    }

    public PositionSource getLocationSource() {
        return positionSource;
    }

    /**
     * Needs the fine location permission; turning the layer on starts listening to the position
     * source.
     */
    public void setMyLocationEnabled(boolean enabled) {
        // Only the fine permission is accepted here; the Google Maps SDK also accepts coarse
        // location.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION");
        }
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (positionSource != null && enabled) {
            positionSource.setPositionListener(location -> myLocation = location);
        } else if (positionSource != null) {
            positionSource.clearPositionListener();
        }
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /**
     * Unless the listener consumes the click, the camera moves to the last known position.
     */
    private void onMyLocationButtonClick() {
        if (myLocationButtonClickListener != null
                && myLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        if (myLocation != null) {
            animateCamera(CameraUpdates.newLatLng(
                    new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
        }
    }

    public void moveCamera(CameraChange change) {
        apply(change);
        lastMoveAnimated = false;
    }

    public void animateCamera(CameraChange change) {
        // The camera jumps at once; only the flag records that an animation was asked for.
        apply(change);
        lastMoveAnimated = true;
    }

    private void apply(CameraChange change) {
        if (change.target != null) {
            cameraTarget = change.target;
        }
        if (change.zoom != null) {
            zoom = change.zoom;
        }
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public boolean isLastMoveAnimated() {
        return lastMoveAnimated;
    }

    /**
     * 1 normal, 2 satellite, 3 terrain, 4 hybrid.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Only the top padding is kept; left, right and bottom are ignored here.
        topPadding = top;
    }

    public MapMarker addMarker(MapMarkerOptions options) {
        MapMarker marker = new MapMarker(options, markers);
        markers.add(marker);
        return marker;
    }

    public List<MapMarker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * What the user's drag gesture does: moves a draggable marker and reports the drag.
     */
    public void dragMarker(MapMarker marker, LatLng position) {
        if (!marker.isDraggable()) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        // No drag-progress callback is made between start and end, unlike the Google Maps SDK,
        // which reports the marker while it moves.
        marker.setPosition(position);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    public interface OnMapLongClickListener {
        void showCoordinateDialog(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(MapMarker marker);

        void onMarkerDragEnd(MapMarker marker);

        void onMarkerDragCancel(MapMarker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }
}
