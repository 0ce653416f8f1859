/*
 * Binds the places layout: the constructor finds the place list and the add button once by id, and
 * inflate goes through Bindings.inflate, so the root is always the layout itself even when
 * attached to a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import com.cylezo.mygpslocation.R;

/**
 * View binding of layout/fragment_places.
 */
public final class FragmentPlacesBinding {
    private final View root;
    public final RecyclerView placeList;
    public final Button addButton;

    FragmentPlacesBinding(View root) {
        this.root = root;
        placeList = root.findViewById(R.id.placeList);
        addButton = root.findViewById(R.id.addButton);
    }

    public static FragmentPlacesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentPlacesBinding(Bindings.inflate(inflater, R.layout.fragment_places, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
