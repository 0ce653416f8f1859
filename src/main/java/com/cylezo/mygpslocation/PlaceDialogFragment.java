/*
 * Shows a dialog for naming a new place or renaming an existing one. The two factory methods store
 * a flag "n" plus either the row id or the coordinates in the fragment arguments, and
 * onCreateDialog reads them back, builds or loads the Waypoint and wires the OK button. Pressing
 * OK copies the entered text into the waypoint's title and saves it through the static
 * PlaceDao.instance, inserting new places and updating only the title of existing ones.
 */
package com.cylezo.mygpslocation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import databinding.DialogPlaceBinding;

import java.util.Objects;

public class PlaceDialogFragment extends DialogFragment {


  /**
   * Flag "n" is false and the row id goes under BaseColumns._ID, so onCreateDialog will load the
   * place from the database.
   */
  static PlaceDialogFragment forPlace(long id) {
    PlaceDialogFragment f = new PlaceDialogFragment();
    Bundle args = new Bundle();
    args.putBoolean("n", false);
    args.putLong(BaseColumns._ID, id);
    f.setArguments(args);
    return f;
  }

  /**
   * Flag "n" is true and the coordinates go under "a" and "o", the same letters as the latitude
   * and longitude columns.
   */
  static PlaceDialogFragment forNewPlace(double latitude, double longitude) {
    PlaceDialogFragment f = new PlaceDialogFragment();
    Bundle args = new Bundle();
    args.putBoolean("n", true);
    args.putDouble("a", latitude);
    args.putDouble("o", longitude);
    f.setArguments(args);
    return f;
  }

  /**
   * The title is read from the input when OK is pressed, not when the dialog was built; dialog and
   * which are not used.
   */
  private static void savePlace(Waypoint w, DialogPlaceBinding binding, boolean newPlace, DialogInterface dialog, int which) {
    w.title = binding.titleInput.getText().toString();

    if (newPlace) {
      PlaceDao.instance.insert(w);
    } else {
      PlaceDao.instance.updateTitle(w);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    FragmentActivity ctx = requireActivity();
    DialogPlaceBinding binding = DialogPlaceBinding.inflate(LayoutInflater.from(ctx));
    Bundle args = getArguments();
    // A fragment created without one of the factory methods has no arguments and fails here.
    Objects.requireNonNull(args);
    boolean newPlace = args.getBoolean("n");

    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    builder.setTitle(getString(newPlace ? R.string.place_dialog_add_title : R.string.place_dialog_edit_title));

    builder.setView(binding.getRoot());

    Waypoint w = null;
    if (newPlace) {
      double latitude = args.getDouble("a");
      double longitude = args.getDouble("o");
      w = new Waypoint(latitude, longitude);
    } else {
      // The existing place is reloaded from the database each time the dialog is created,
      // including after recreation.
      long id = args.getLong(BaseColumns._ID);
      w = PlaceDao.instance.findById(id);
    }

    // New places start with an empty title field; existing ones show their stored title for
    // editing.
    if (!newPlace) {
      binding.titleInput.setText(w.title);
    }

    Waypoint finalW = w;
    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> savePlace(finalW, binding, newPlace, dialog, which));

    // A null listener means Cancel only dismisses the dialog; nothing is saved.
    builder.setNegativeButton(android.R.string.cancel, null);

    return builder.create();
  }
}
