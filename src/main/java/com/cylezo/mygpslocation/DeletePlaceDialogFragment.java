/*
 * Shows a confirmation dialog for removing one saved place. newInstance stores the place id in the
 * fragment arguments, and onCreateDialog reads it back to build an alert. The OK button deletes
 * that id through PlaceDao.instance, and Cancel only dismisses.
 */
package com.cylezo.mygpslocation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class DeletePlaceDialogFragment extends DialogFragment {
    static DeletePlaceDialogFragment newInstance(long id) {
        DeletePlaceDialogFragment frag = new DeletePlaceDialogFragment();
        Bundle args = new Bundle();
        args.putLong("_id", id);
        frag.setArguments(args);
        return frag;
    }

    private static void deletePlace(long id, DialogInterface dlg, int which) {
        PlaceDao.instance.delete(id);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(requireActivity());
        // The id lives in the arguments bundle, so it survives recreation of the fragment;
        // requireArguments throws if the fragment was built without newInstance.
        final long id = requireArguments().getLong("_id");
        builder.setTitle(R.string.place_dialog_delete_title)
            .setPositiveButton(android.R.string.ok,
                (dlg, which) -> deletePlace(id, dlg, which))
            .setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
