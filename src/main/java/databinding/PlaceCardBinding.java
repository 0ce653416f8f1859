/*
 * Binds one place card: the constructor looks up the toolbar, the distance and bearing texts and
 * each coordinate row with its text once, for callers to fill without findViewById. A missing id
 * leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.cylezo.mygpslocation.R;

/**
 * View binding of layout/place_card.
 */
public final class PlaceCardBinding {
    private final View root;
    public final Toolbar toolbar;
    public final TextView distanceText;
    public final TextView bearingText;
    public final View degreesRow;
    public final View latitudeRow;
    public final TextView latitudeText;
    public final View longitudeRow;
    public final TextView longitudeText;
    public final View utmRow;
    public final TextView utmText;

    PlaceCardBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        distanceText = root.findViewById(R.id.distanceText);
        bearingText = root.findViewById(R.id.bearingText);
        degreesRow = root.findViewById(R.id.degreesRow);
        latitudeRow = root.findViewById(R.id.latitudeRow);
        latitudeText = root.findViewById(R.id.latitudeText);
        longitudeRow = root.findViewById(R.id.longitudeRow);
        longitudeText = root.findViewById(R.id.longitudeText);
        utmRow = root.findViewById(R.id.utmRow);
        utmText = root.findViewById(R.id.utmText);
    }

    /**
     * With attachToParent false the card comes back unattached, with layout params from parent if
     * one is given; true adds it to parent, which must then be non-null.
     */
    public static PlaceCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new PlaceCardBinding(Bindings.inflate(inflater, R.layout.place_card, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
