/*
 * Opens the places page, index 2 of MainActivity, and checks its card list against PlaceDao and
 * the current fix. It covers card order, distance and bearing, the rows shown for each coordinate
 * format, and the add, edit, delete, copy and share actions. Places passed to open() are stored
 * before the activity starts; later changes go through PlaceDao.instance and the list follows
 * them. card() reaches only cards the RecyclerView has laid out, while titles() covers every item.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlacesFragmentTest {
    private PlacesFragment fragment;

    private void open(Waypoint... places) {
        // A separate PlaceDao on the same helper, used before the activity exists.
        PlaceDao dao = new PlaceDao(new PlaceDatabaseHelper(TestApp.app()));
        for (Waypoint place : places) {
            dao.insert(place);
        }
        fragment = TestApp.page(TestApp.start().get(), 2);
    }

    private View card(int position) {
        RecyclerView list = fragment.requireView().findViewById(R.id.placeList);
        // findViewByPosition returns null for a position that is not laid out, so card() suits
        // only cards on screen.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Title and latitude of each card as the list binds them, visible or not. */
    private List<String> titles() {
        RecyclerView list = fragment.requireView().findViewById(R.id.placeList);
        PlaceListAdapter adapter = (PlaceListAdapter) list.getAdapter();
        // One holder is created and rebound for each position. Items off screen are read too, and
        // the list's own views are left untouched.
        PlaceListAdapter.PlaceViewHolder holder = adapter.onCreateViewHolder(list, 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(holder, i);
            // Each entry pairs the bound title and latitude text, for example "A 5".
            titles.add(holder.binding.toolbar.getTitle() + " " + holder.binding.latitudeText.getText());
        }
        return titles;
    }

    private void choose(int position, int item) {
        ((Toolbar) card(position).findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(item, 0);
        // Idles after the menu action so the dialog or store change it causes can be checked at
        // once.
        TestApp.idle();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Types a title into the open place dialog and presses OK. */
    private AlertDialog dialog(String tag) {
        // Only looks up the DialogFragment by its tag after idling and returns its dialog. Typing
        // and pressing OK are left to the caller and ok().
        TestApp.idle();
        return (AlertDialog) ((DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(tag)).getDialog();
    }

    private void ok(AlertDialog dialog) {
        // Idling after OK lets the store and list changes it triggers be checked next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    @Test
    public void cardsAreSortedByTitleThenTimeAndFollowTheStore() {
        open(new Waypoint("B", 0, 0, 1), new Waypoint("A", 5, 0, 5));
        // A sorts before B whatever the insertion order.
        assertEquals(List.of("A 5", "B 0"), titles());
        Waypoint early = new Waypoint("A", 3, 0, 3);
        PlaceDao.instance.insert(early);
        Waypoint late = new Waypoint("A", 9, 0, 9);
        PlaceDao.instance.insert(late);
        // Equal titles are ordered by the fourth constructor argument, 3, 5, 9 here.
        assertEquals(List.of("A 3", "A 5", "A 9", "B 0"), titles());
        early.title = "C";
        PlaceDao.instance.updateTitle(early);
        // Renaming re-sorts, so the place now titled C moves to the end.
        assertEquals(List.of("A 5", "A 9", "B 0", "C 3"), titles());
        PlaceDao.instance.delete(late.id);
        assertEquals(List.of("A 5", "B 0", "C 3"), titles());
        PlaceDao.instance.insertAll(List.of(new Waypoint("Z", 1, 0, 0)));
        // insertAll reaches the list the same way as insert.
        assertEquals(List.of("A 5", "B 0", "C 3", "Z 1"), titles());
    }

    @Test
    public void distanceBearingAndRowsFollowTheFixAndFormat() {
        open(new Waypoint("East", 0, 1, 1));
        // Without a fix, the distance reads "No data".
        assertEquals("No data", text(card(0), R.id.distanceText));
        TestApp.fix(0, 0);
        // One degree of longitude at the equator is about 111.2 km, shown whole. The place lies
        // due east of the fix, so the bearing is 90.
        assertEquals("111 km", text(card(0), R.id.distanceText));
        assertEquals("90 °", text(card(0), R.id.bearingText));
        PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
                .putString("pref_coord_format", "utm").commit();
        // The format change reaches the cards after idling, with no new fix.
        TestApp.idle();
        assertEquals(View.GONE, card(0).findViewById(R.id.latitudeRow).getVisibility());
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.utmRow).getVisibility());
    }

    @Test
    public void addButtonAddsAtTheFixOrSaysThereIsNone() {
        open();
        fragment.requireView().findViewById(R.id.addButton).performClick();
        // Before any fix, the add button only shows a toast.
        assertEquals("No location data yet", ShadowToast.getTextOfLatestToast());
        TestApp.fix(5, 6);
        fragment.requireView().findViewById(R.id.addButton).performClick();
        AlertDialog dialog = dialog("d");
        ((EditText) dialog.findViewById(R.id.titleInput)).setText("Here");
        ok(dialog);
        assertEquals(List.of("Here 5"), titles());
        // The place takes the fix's position: latitude 5, longitude 6.
        assertEquals(6, PlaceDao.instance.findAll().get(0).longitude, 0);
    }

    @Test
    public void editAndDeleteThroughTheCardMenu() {
        open(new Waypoint("Old", 1, 2, 3));
        choose(0, R.id.menu_item_edit);
        AlertDialog edit = dialog("d");
        EditText title = edit.findViewById(R.id.titleInput);
        // The edit dialog opens with the current title filled in.
        assertEquals("Old", title.getText().toString());
        title.setText("New");
        ok(edit);
        assertEquals("New", ((Toolbar) card(0).findViewById(R.id.toolbar)).getTitle().toString());
        choose(0, R.id.menu_item_delete);
        // Delete asks first in a dialog tagged "c"; OK then removes the place from the store.
        ok(dialog("c"));
        assertEquals(List.of(), PlaceDao.instance.findAll());
    }

    @Test
    public void copyAndShareTheCoordinates() {
        open(new Waypoint("Home", 1.5, -2.25, 3));
        choose(0, R.id.menu_item_copy);
        assertEquals("1.50000,-2.25000", TestApp.app().getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        // The toast repeats the copied text.
        assertEquals("Copied to clipboard: 1.50000,-2.25000", ShadowToast.getTextOfLatestToast());
        choose(0, R.id.menu_item_share);
        Intent chooser = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a blank line, the coordinates as given, a blank line, and
        // a maps link with five decimals.
        assertEquals("Home\n\nLatitude: 1.5\nLongitude: -2.25\n\n"
                + "http://maps.google.com/?q=1.50000,-2.25000\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Only the chooser was started, with no second activity.
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }
}
