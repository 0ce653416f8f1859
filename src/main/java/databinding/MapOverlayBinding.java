/*
 * Binds the coordinate views of an already-inflated overlay; having no inflate method and a
 * package-private constructor, it is made from a found view, as MapFragmentBinding does.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.cylezo.mygpslocation.R;

/**
 * View binding of layout/map_overlay, included in layout/map_fragment.
 */
public final class MapOverlayBinding {
    private final View root;
    public final TextView latitude;
    public final TextView longitude;
    public final TextView utm;

    MapOverlayBinding(View root) {
        this.root = root;
        latitude = root.findViewById(R.id.latitude);
        longitude = root.findViewById(R.id.longitude);
        utm = root.findViewById(R.id.utm);
    }

    public View getRoot() {
        return root;
    }
}
