/*
 * Drives MainActivity through Robolectric: menu items start document or import activities, whose
 * results the tests answer directly, and the resulting toasts and stored places are checked.
 * Documents are one content Uri backed by in-memory streams registered on the shadow content
 * resolver. Backup output is read back as a gzip-compressed PlaceListMessage, while import data is
 * a plain PlaceListMessage.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.protobuf.Timestamp;

import events.RestoreFinished;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import proto.PlaceListMessage;
import proto.PlaceMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final Uri document = Uri.parse("content://documents/places.gz");

    /**
     * Each open of the document Uri reads a fresh stream over content, so one registration serves
     * repeated reads.
     */
    private void documentHolds(byte[] content) {
        shadowOf(TestApp.app().getContentResolver())
                .registerInputStreamSupplier(document, () -> new ByteArrayInputStream(content));
    }

    /** Chooses a menu item and answers the activity it starts with the given result. */
    private static Intent answer(MainActivity activity, int item, Intent result) {
        TestApp.menu(activity, item);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with the given intent is delivered for the request that was just started, as a
        // document picker would answer.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        TestApp.idle();
        return request;
    }

    @Test
    public void backupThenRestoreRoundTripsAndSkipsStoredPlaces() throws Exception {
        PlaceDao dao = new PlaceDao(new PlaceDatabaseHelper(TestApp.app()));
        // The last argument is the time in milliseconds: 12345 ms is 12 s plus 345 ms, which the
        // backup stores as 345000000 nanos, checked below.
        Waypoint home = new Waypoint("Home", 1, 2, 12345);
        dao.insert(home);
        dao.insert(new Waypoint("Work", 3, 4, 5));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Backup writes to the document go into this buffer.
        shadowOf(TestApp.app().getContentResolver()).registerOutputStream(document, written);
        MainActivity activity = TestApp.start().get();
        Intent request = answer(activity, R.id.menu_item_backup, new Intent().setData(document));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        assertEquals("2 places backed up", ShadowToast.getTextOfLatestToast());
        PlaceListMessage backup = PlaceListMessage.parseFrom(
                new GZIPInputStream(new ByteArrayInputStream(written.toByteArray())));
        assertEquals(345000000, backup.getPlaces(0).getTimestamp().getNanos());

        // With Home deleted and Work still stored, restoring both places adds one and skips one,
        // giving the two-line message.
        PlaceDao.instance.delete(home.id);
        documentHolds(written.toByteArray());
        answer(activity, R.id.menu_item_restore, new Intent().setData(document));
        assertEquals("1 place restored\n1 place already existed", ShadowToast.getTextOfLatestToast());
        assertEquals(home, PlaceDao.instance.findAll().get(0));
    }

    @Test
    public void unreadableDocumentFailsWithTheMessage() throws Exception {
        // Three bytes that are not a gzip stream make the restore fail.
        documentHolds(new byte[] {1, 2, 3});
        MainActivity activity = TestApp.start().get();
        answer(activity, R.id.menu_item_restore, new Intent().setData(document));
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placesFromAnotherCopyAreImported() {
        Timestamp time = Timestamp.newBuilder().setSeconds(7).build();
        // Not gzip-compressed, unlike a backup document: the import path takes the raw message
        // bytes from the data extra.
        byte[] data = PlaceListMessage.newBuilder()
                .addPlaces(PlaceMessage.newBuilder().setTitle("A").setTimestamp(time))
                .addPlaces(PlaceMessage.newBuilder().setTitle("B").setTimestamp(time))
                .build().toByteArray();
        MainActivity activity = TestApp.start().get();
        answer(activity, R.id.menu_item_import, new Intent().putExtra("data", data));
        assertEquals("2 places imported", ShadowToast.getTextOfLatestToast());
        // Both places carry 7 seconds, which is read back as 7000 ms.
        assertEquals(7000, PlaceDao.instance.findAll().get(1).timestamp);
    }

    @Test
    public void restoreMessageHasALineForEachNonZeroCount() {
        RestoreResultFormatter formatter = new RestoreResultFormatter(TestApp.app().getResources());
        // Only non-zero counts get a line: 0 restored and 2 existing give just the existed line,
        // and 0 and 0 give an empty Optional, which MainActivity turns into no toast.
        assertEquals("2 places already existed",
                formatter.formatRestoreResult(RestoreFinished.create(0, 2)).get());
        assertFalse(formatter.formatRestoreResult(RestoreFinished.create(0, 0)).isPresent());
    }
}
