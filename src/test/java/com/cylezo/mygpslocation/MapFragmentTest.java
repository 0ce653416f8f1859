/*
 * Opens the map page of MainActivity and works through the MapController it hands back. It checks
 * how markers mirror the stored places, how the camera follows fixes, and how the overlay and map
 * type follow the preferences. It also checks how a long press and the places page's show action
 * reach the map. mapOf() keeps the page and the controller in fields, so tests call openMap() or
 * mapOf() before using fragment or map.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import maps.MapController;
import markers.MapMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private MapFragment fragment;
    private MapController map;

    private MapController openMap() {
        // Page 1 is the map page, matching the "Map" tab at index 1.
        return mapOf(TestApp.page(TestApp.start().get(), 1));
    }

    private MapController mapOf(MapFragment page) {
        fragment = page;
        // The map itself lives in a child fragment of the page, under R.id.mapFragment.
        MySupportMapFragment child = (MySupportMapFragment)
                fragment.getChildFragmentManager().findFragmentById(R.id.mapFragment);
        child.getMapAsync(ready -> map = ready);
        // The callback stores the controller in map. idle() comes before the return so that the
        // stored value is the one returned.
        TestApp.idle();
        return map;
    }

    @Test
    public void placesAreDraggableMarkersThatFollowTheStore() {
        PlaceDao dao = new PlaceDao(new PlaceDatabaseHelper(TestApp.app()));
        dao.insert(new Waypoint("Home", 1, 2, 3));
        openMap();
        // This list is checked again after later store changes without being fetched again, so it
        // follows the store live.
        List<MapMarker> markers = map.getMarkers();
        assertEquals("Home", markers.get(0).getTitle());
        assertTrue(markers.get(0).isDraggable());

        Waypoint work = new Waypoint("Work", 4, 5, 6);
        PlaceDao.instance.insert(work);
        // Only the title changes, through updateTitle, and the marker at index 1 follows it.
        work.title = "Office";
        PlaceDao.instance.updateTitle(work);
        assertEquals("Office", markers.get(1).getTitle());
        PlaceDao.instance.delete(work.id);
        // Deleting Work leaves only Home.
        assertEquals(1, markers.size());
        PlaceDao.instance.insertAll(List.of(new Waypoint("A", 0, 0, 0), new Waypoint("B", 0, 0, 0)));
        assertEquals(3, markers.size());

        // After A and B are added, Home is third both in the marker list and in findAll(), so
        // index 2 drags Home. The drag writes the new position back to the store.
        map.dragMarker(markers.get(2), new LatLng(7, 8));
        Waypoint moved = PlaceDao.instance.findAll().get(2);
        assertEquals("Home", moved.title);
        assertEquals(8, moved.longitude, 0);
    }

    @Test
    public void cameraFollowsFixesUntilTheMapIsTouched() {
        openMap();
        TestApp.fix(10, 20);
        // The first fix moves the camera without animation; later fixes animate.
        assertEquals(new LatLng(10, 20), map.getCameraTarget());
        assertFalse(map.isLastMoveAnimated());
        TestApp.fix(11, 21);
        assertTrue(map.isLastMoveAnimated());

        View mapView = fragment.requireView().findViewById(R.id.mapFragment);
        long now = SystemClock.uptimeMillis();
        ((View) map.getMyLocationButton().getParent().getParent())
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The touch down just sent to the view two levels above the my-location button stops the
        // following, so this fix leaves the camera at (11, 21).
        TestApp.fix(12, 22);
        assertEquals(new LatLng(11, 21), map.getCameraTarget());

        // Clicking the my-location button resumes following.
        map.getMyLocationButton().performClick();
        TestApp.fix(13, 23);
        assertEquals(new LatLng(13, 23), map.getCameraTarget());
        // The overlay is looked up from the root view and shows the latitude as "Lat: 13".
        assertEquals("Lat: 13", ((TextView) mapView.getRootView().findViewById(R.id.overlay)
                .findViewById(R.id.latitude)).getText().toString());
    }

    @Test
    public void overlayAndMapTypeFollowThePreferences() {
        openMap();
        TestApp.fix(48.85837, 2.294481);
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
                .putString("pref_coord_format", "utm").putString("pref_map_type", "sat").commit();
        View overlay = fragment.requireView().findViewById(R.id.overlay);
        assertEquals(View.GONE, overlay.findViewById(R.id.latitude).getVisibility());
        assertEquals("UTM: 31U 448251 5411952",
                ((TextView) overlay.findViewById(R.id.utm)).getText().toString());
        // 2 is GoogleMap.MAP_TYPE_SATELLITE, chosen by "sat".
        assertEquals(2, map.getMapType());
    }

    @Test
    public void longPressAddsAPlaceAtTheCamera() {
        openMap();
        TestApp.fix(10, 20);
        ((View) map.getMyLocationButton().getParent()).performLongClick();
        // A long press on the button's parent opens the add dialog as child fragment "d". Idling
        // lets it attach before the lookup.
        TestApp.idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("d")).getDialog();
        ((EditText) dialog.findViewById(R.id.titleInput)).setText("Peak");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Waypoint peak = PlaceDao.instance.findAll().get(0);
        assertEquals("Peak", peak.title);
        // The new place takes the camera position, which the fix at (10, 20) set.
        assertEquals(20, peak.longitude, 0);
        assertEquals("Peak", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void showOnMapCentresTheMarkerWithItsInfoWindow() {
        new PlaceDao(new PlaceDatabaseHelper(TestApp.app())).insert(new Waypoint("Home", 1, 2, 3));
        MainActivity activity = TestApp.start().get();
        TestApp.fix(10, 20);
        // The map page opens first here, so its map gets ready only after it has resumed.
        PlacesFragment places = TestApp.page(activity, 2);
        // ViewPager2 tags its pages "f" plus the item id, so null here means the map page has not
        // been created yet.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("f1"));
        androidx.appcompat.widget.Toolbar card = places.requireView().findViewById(R.id.toolbar);
        // Show on the only card switches the pager to the map and asks it to centre on the place.
        card.getMenu().performIdentifierAction(R.id.menu_item_show, 0);
        TestApp.idle();
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2)
                activity.findViewById(R.id.viewPager)).getCurrentItem());
        mapOf((MapFragment) activity.getSupportFragmentManager().findFragmentByTag("f1"));
        // The camera goes to the place at (1, 2), not to the fix at (10, 20), and the marker's
        // info window opens.
        assertEquals(new LatLng(1, 2), map.getCameraTarget());
        assertTrue(map.getMarkers().get(0).isInfoWindowShown());
    }

    @Test
    public void positionSourceTakesOneListener() {
        openMap();
        assertThrows(IllegalStateException.class,
                () -> map.getLocationSource().setPositionListener(location -> { }));
    }
}
