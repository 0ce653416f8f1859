/*
 * Looks up each view of the inflated location layout once and keeps it in a public final field, so
 * callers skip findViewById. The lookups run in the constructor, so an id the layout lacks leaves
 * that field null rather than failing here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.mygpslocation.R;

/**
 * View binding of layout/fragment_location.
 */
public final class FragmentLocationBinding {
    private final View root;
    public final View latitudeRow;
    public final View longitudeRow;
    public final View utmRow;
    public final ImageView staleIcon;
    public final TextView staleText;
    public final TextView latitude;
    public final TextView longitude;
    public final TextView utm;
    public final TextView altitude;
    public final TextView accuracy;
    public final TextView speed;
    public final TextView bearing;

    FragmentLocationBinding(View root) {
        // root is what getRoot returns: the layout's own top view, not the parent.
        this.root = root;
        latitudeRow = root.findViewById(R.id.latitudeRow);
        longitudeRow = root.findViewById(R.id.longitudeRow);
        utmRow = root.findViewById(R.id.utmRow);
        staleIcon = root.findViewById(R.id.staleIcon);
        staleText = root.findViewById(R.id.staleText);
        latitude = root.findViewById(R.id.latitude);
        longitude = root.findViewById(R.id.longitude);
        utm = root.findViewById(R.id.utm);
        altitude = root.findViewById(R.id.altitude);
        accuracy = root.findViewById(R.id.accuracy);
        speed = root.findViewById(R.id.speed);
        bearing = root.findViewById(R.id.bearing);
    }

    /**
     * With attachToParent false, parent may be null; with true, Bindings.inflate adds the root to
     * parent, so parent must then be non-null.
     */
    public static FragmentLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentLocationBinding(Bindings.inflate(inflater, R.layout.fragment_location, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
