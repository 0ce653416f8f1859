/*
 * Checks PlaceDao against a database opened by PlaceDatabaseHelper. Inserts write the generated id
 * back into the Waypoint, insertAll stores all or nothing, and each update method writes only its
 * own columns.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceDaoTest {
    private final PlaceDao dao = new PlaceDao(new PlaceDatabaseHelper(TestApp.app()));

    @Test
    public void insertWritesTheNewIdBack() {
        Waypoint first = new Waypoint("A", 1, 2, 3);
        Waypoint second = new Waypoint("A", 1, 2, 3);
        dao.insert(first);
        dao.insert(second);
        // Two places with equal fields still get distinct ids.
        assertNotEquals(first.id, second.id);
        assertEquals(first, dao.findById(first.id));
    }

    @Test
    public void insertAllIsAllOrNothing() {
        assertThrows(NullPointerException.class,
                () -> dao.insertAll(Arrays.asList(new Waypoint("A", 1, 2, 3), null)));
        // The NullPointerException on the second element leaves the first one unstored as well.
        assertEquals(0, dao.count());
        dao.insertAll(Arrays.asList(new Waypoint("A", 1, 2, 3), new Waypoint("B", 4, 5, 6)));
        assertEquals(2, dao.count());
    }

    @Test
    public void updatesTouchOnlyTheirColumns() {
        Waypoint stored = new Waypoint("A", 1, 2, 3);
        dao.insert(stored);
        Waypoint changed = new Waypoint(stored.id, "B", 7, 8, 9);
        dao.updateTitle(changed);
        // updateTitle stores only the title; latitude, longitude and the fourth field stay as
        // inserted.
        assertEquals(new Waypoint("B", 1, 2, 3), dao.findById(stored.id));
        changed.title = "C";
        // The title was changed to "C" locally, but updateCoordinates stores only latitude and
        // longitude, so "B" remains.
        dao.updateCoordinates(changed);
        assertEquals(new Waypoint("B", 7, 8, 3), dao.findById(stored.id));
    }
}
