/*
 * Binds the tabs layout: the constructor finds the tab strip and the ViewPager2 once by id, and
 * inflate goes through Bindings.inflate, so getRoot returns the layout's own root whether or not
 * it was attached.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.cylezo.mygpslocation.R;

/**
 * View binding of layout/fragment_tabs.
 */
public final class FragmentTabsBinding {
    private final View root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    FragmentTabsBinding(View root) {
        this.root = root;
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }

    public static FragmentTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentTabsBinding(Bindings.inflate(inflater, R.layout.fragment_tabs, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
