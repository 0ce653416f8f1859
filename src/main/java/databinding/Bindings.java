package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflation shared by the view bindings: the binding's root is always the inflated layout.
 */
final class Bindings {
    private Bindings() {
    }

    static View inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the root is always the layout's own root; attaching then needs a
        // non-null parent.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return root;
    }
}
