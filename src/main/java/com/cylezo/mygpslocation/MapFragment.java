/*
 * Shows a map with one marker per saved place, the device position, and overlay texts with the
 * current coordinates. Dependencies are injected in onCreate, and the map arrives asynchronously
 * in onMapReady. That method fills the id-to-marker map from PlaceDao, registers for place changes
 * and replays the sticky Location and ShowPlaceEvent from the EventBus. Location events update the
 * overlay, feed the map's position layer through a captured listener and, while following is on,
 * recenter the camera. A touch on the map turns following off and the my-location button turns it
 * back on.
 */
package com.cylezo.mygpslocation;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import databinding.MapFragmentBinding;
import databinding.MapOverlayBinding;

import events.ShowPlaceEvent;

import java.util.HashMap;
import java.util.Map;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import maps.CameraChange;
import maps.CameraUpdates;
import maps.MapController;
import maps.MapReadyCallback;
import maps.PositionSource;

import markers.MapMarker;
import markers.MapMarkerOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.util.ObjectsCompat;

public class MapFragment extends Fragment implements MapController.OnMapLongClickListener,
        MapController.OnMarkerDragListener, MapReadyCallback, PlaceDao.PlaceListener {
    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and unregistering
     * needs this same instance.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (preferences, key) -> onPreferenceChanged(preferences, key);
    EventBus eventBus;
    SharedPreferences preferences;
    PlaceDao placeDao;
    CoordinateFormatter coordinateFormatter;
    private MapOverlayBinding binding;
    private MapController googleMap;
    /**
     * followLocation decides whether location updates move the camera; initialCameraMove makes
     * only the first such move jump instead of animate.
     */
    private boolean initialCameraMove, followLocation;
    /**
     * Keyed by place id. It stays null until onMapReady, and the PlaceDao callbacks check for that
     * before touching it.
     */
    private HashMap<Long, MapMarker> markers;
    /**
     * Set and cleared by the map through the PositionSource installed in onMapReady; location
     * updates are forwarded only while it is set.
     */
    private PositionSource.PositionListener positionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) requireActivity()).getAppComponent()
                .injectMapFragment(this);
        followLocation = true;
        initialCameraMove = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final MapFragmentBinding b = MapFragmentBinding.inflate(inflater, container, false);
        // Only the overlay binding is kept; the map itself lives in a child fragment looked up in
        // onViewCreated.
        binding = b.overlay;
        return b.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addListener in onMapReady, so place changes stop reaching a destroyed
        // fragment.
        placeDao.removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume, so the two methods must stay paired.
        eventBus.unregister(this);
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    private void onPreferenceChanged(SharedPreferences preferences, String key) {
        // String.valueOf turns a null key, which Android passes when the preferences are cleared,
        // into "null", so the switch on a string does not throw.
        switch (String.valueOf(key)) {
            case "pref_map_type":
                updateMapType();
                break;
            case "pref_coord_format":
                updateCoordinateVisibility();
                // Replays the last sticky location so the overlay texts switch to the new format
                // right away.
                Optional.ofNullable((Location) eventBus.getStickyEvent(Location.class))
                        .ifPresent(this::onLocationUpdate);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        eventBus.register(this);
        updateMapType();
        updateCoordinateVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Padding is recomputed after every layout pass because the overlay's height can change.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(this::updateMapPadding);
        final MySupportMapFragment mySupportMapFragment = (MySupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mySupportMapFragment.setTouchListener(this::stopFollowing);
        mySupportMapFragment.getMapAsync(this);
    }

    private boolean enableFollowLocation() {
        followLocation = true;
        return false;
    }

    @Override
    public void onMarkerDragStart(MapMarker draggedMarker) {
        //do nothing
    }

    @Override
    public void onMarkerDragCancel(MapMarker draggedMarker) {
        //do nothing
    }

    @Override
    public void onMarkerDragEnd(MapMarker draggedMarker) {
        // The map is keyed by id, not by marker, so the dragged marker's place id is found by
        // scanning the entries.
        for (Map.Entry<Long, MapMarker> entry : markers.entrySet()) {
            if (!entry.getValue().equals(draggedMarker)) {
                continue;
            }
            // Writes the dropped position into the stored place and persists only its coordinates.
            final Waypoint place = placeDao.findById(entry.getKey());
            final LatLng position = draggedMarker.getPosition();
            place.latitude = position.latitude;
            place.longitude = position.longitude;
            placeDao.updateCoordinates(place);
            break;
        }
    }

    private void moveCameraToMarker(MapMarker marker) {
        marker.showInfoWindow();
        googleMap.animateCamera(CameraUpdates.newLatLng(marker.getPosition()));
        // Showing a chosen place switches following off, so the next location update does not move
        // the camera away from it.
        followLocation = false;
    }

    @Override
    public void onBulkInsert() {
        if (markers == null) {
            return;
        }
        // After a bulk insert every marker is removed and rebuilt from PlaceDao rather than
        // patched entry by entry.
        StreamSupport
                .stream(markers.values())
                .forEach(MapMarker::remove);
        markers.clear();
        for (Waypoint waypoint : placeDao.findAll()) {
            markers.put(waypoint.id,
                    googleMap.addMarker(new MapMarkerOptions().position(new LatLng(waypoint.latitude,
                            waypoint.longitude))
                            .title(waypoint.title)
                            .draggable(true)));
        }
    }

    private void updateMapPadding() {
        if (googleMap != null) {
            // Reserves the overlay's current height at the top of the map.
            googleMap.setPadding(0, binding.getRoot().getHeight(), 0, 0);
        }
    }

    private void stopFollowing() {
        followLocation = false;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onMapReady(MapController map) {
        this.googleMap = map;
        updateMapType();
        map.setLocationSource(new PositionSource() {
            @Override
            public void setPositionListener(PositionSource.PositionListener listener) {
                // Only one position listener may be attached at a time; a second set, or a clear
                // without a set, throws IllegalStateException.
                if (positionListener != null) {
                    throw new IllegalStateException();
                }
                positionListener = listener;
            }

            @Override
            public void clearPositionListener() {
                if (positionListener == null) {
                    throw new IllegalStateException();
                }
                positionListener = null;
            }
        });
        map.setOnMyLocationButtonClickListener(this::enableFollowLocation);
        map.setOnMapLongClickListener(this);
        map.setOnMarkerDragListener(this);
        map.getUiSettings()
                .setZoomControlsEnabled(true);
        map.getUiSettings()
                .setMapToolbarEnabled(false);
        map.moveCamera(CameraUpdates.zoomTo(14.0F));
        // A SecurityException leaves the position layer off but does not stop the remaining setup.
        try {
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            //Missing permission
        }
        // The texts show no data until a location arrives; the sticky replay below fills them in
        // if a location is already known.
        binding.latitude.setText(getString(R.string.latitude_map, getString(R.string.no_data)));
        binding.longitude.setText(getString(R.string.longitude_map, getString(R.string.no_data)));
        markers = new HashMap<>();
        for (Waypoint waypoint : placeDao.findAll()) {
            markers.put(waypoint.id,
                    googleMap.addMarker(new MapMarkerOptions().position(new LatLng(waypoint.latitude,
                            waypoint.longitude))
                            .title(waypoint.title)
                            .draggable(true)));
        }
        // Registered only once markers exist, so the PlaceDao callbacks find a filled map.
        placeDao.addListener(this);
        Optional.ofNullable((Location) eventBus.getStickyEvent(Location.class)).ifPresent(this::onLocationUpdate);
        // A place requested before the map was ready is shown now; see onShowPlace.
        Optional.ofNullable(eventBus.getStickyEvent(ShowPlaceEvent.class)).ifPresent(this::onShowPlace);
    }

    private void updateMapType() {
        // onResume and preference changes can call this before the map exists; onMapReady calls it
        // again once the map is there.
        if (googleMap == null) {
            return;
        }
        int value;
        switch (preferences.getString("pref_map_type", "")) {
            case "ter":
                // terrain
                value = 3;
                break;
            case "sat":
                // satellite
                value = 2;
                break;
            case "hyb":
                // hybrid
                value = 4;
                break;
            default:
                // normal
                value = 1;
        }
        googleMap.setMapType(value);
    }

    @Override
    public void onInserted(Waypoint insertedPlace) {
        // Ignored before the map is ready; the initial load in onMapReady picks the place up from
        // PlaceDao.
        if (googleMap == null) {
            return;
        }
        markers.put(insertedPlace.id,
                googleMap.addMarker(new MapMarkerOptions().position(new LatLng(insertedPlace.latitude,
                        insertedPlace.longitude))
                        .title(insertedPlace.title)
                        .draggable(true)));
    }

    @Override
    public void onDeleted(long id) {
        if (markers == null) {
            return;
        }
        // Unknown ids are ignored; a known marker is removed from both the map and the lookup.
        Optional.ofNullable(markers.remove(id)).ifPresent(MapMarker::remove);
    }

    @Override
    public void onUpdated(Waypoint updatedPlace) {
        if (markers == null) {
            return;
        }
        final MapMarker marker = markers.get(updatedPlace.id);
        if (marker != null) {
            marker.setTitle(updatedPlace.title);
            // Hiding and reshowing makes an open info window display the new title.
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }
    }

    private void updateCoordinateVisibility() {
        // UTM shows the single UTM text and hides latitude and longitude; every other format does
        // the reverse.
        boolean utmFormat = ObjectsCompat.equals(preferences.getString("pref_coord_format", ""), "utm");
        int textVisibility = utmFormat ? View.GONE : View.VISIBLE;
        binding.latitude.setVisibility(textVisibility);
        binding.longitude.setVisibility(textVisibility);
        binding.utm.setVisibility(utmFormat ? View.VISIBLE : View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(Location location) {
        // The texts update even before the map is ready. All three are set, including the hidden
        // ones, so a format switch shows current values.
        binding.latitude.setText(getString(R.string.latitude_map,
                coordinateFormatter.formatLatitudeOfLocation(location)));
        binding.longitude.setText(getString(R.string.longitude_map,
                coordinateFormatter.formatLongitudeOfLocation(location)));
        binding.utm.setText(getString(R.string.utm_map,
                coordinateFormatter.formatUtmOfLocation(location)));
        if (googleMap == null) {
            return;
        }
        // Feeds the map's position layer, if the map has attached a listener.
        if (positionListener != null) {
            positionListener.onLocationChanged(location);
        }
        if (followLocation) {
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            final CameraChange cameraUpdate = CameraUpdates.newLatLng(latLng);
            if (initialCameraMove) {
                initialCameraMove = false;
                googleMap.moveCamera(cameraUpdate);
            } else {
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowPlace(ShowPlaceEvent event) {
        // The sticky event is kept until the map is ready, and onMapReady hands it back here.
        if (googleMap == null) {
            return;
        }
        // The event is consumed even when no marker has that place id.
        eventBus.removeStickyEvent(event);
        Optional.ofNullable(markers.get(event.getPlaceId()))
                .ifPresent(this::moveCameraToMarker);
    }

    @Override
    public void showCoordinateDialog(LatLng latLng) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        // The "d" tag check keeps repeated long clicks from stacking several new-place dialogs.
        if (fragmentManager.findFragmentByTag("d") == null) {
            PlaceDialogFragment
                    .forNewPlace(latLng.latitude, latLng.longitude)
                    .show(fragmentManager, "d");
        }
    }
}
