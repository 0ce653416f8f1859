/*
 * Binds the place dialog's title input; inflate passes a null parent instead of using
 * Bindings.inflate, so the root is never attached and its layout params are not resolved against
 * any parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cylezo.mygpslocation.R;

/**
 * View binding of layout/dialog_place.
 */
public final class DialogPlaceBinding {
    private final View root;
    public final EditText titleInput;

    DialogPlaceBinding(View root) {
        this.root = root;
        titleInput = root.findViewById(R.id.titleInput);
    }

    public static DialogPlaceBinding inflate(LayoutInflater inflater) {
        return new DialogPlaceBinding(inflater.inflate(R.layout.dialog_place, null, false));
    }

    public View getRoot() {
        return root;
    }
}
