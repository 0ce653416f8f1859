/*
 * Binds the map layout by wrapping its included overlay view in a binding of its own; inflate goes
 * through Bindings.inflate like the other layout bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylezo.mygpslocation.R;

/**
 * View binding of layout/map_fragment: the map child fragment and the coordinate overlay.
 */
public final class MapFragmentBinding {
    private final View root;
    public final MapOverlayBinding overlay;

    MapFragmentBinding(View root) {
        this.root = root;
        // If the layout has no view with id overlay, MapOverlayBinding receives null and throws on
        // its first lookup.
        overlay = new MapOverlayBinding(root.findViewById(R.id.overlay));
    }

    public static MapFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MapFragmentBinding(Bindings.inflate(inflater, R.layout.map_fragment, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
