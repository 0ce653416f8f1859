/*
 * Supplies the three pages of the main ViewPager2: position 1 is the map, 2 the places list, and 0
 * or any other position the location overview. Each call creates a new fragment.
 */
package com.cylezo.mygpslocation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

class MainPagerAdapter extends FragmentStateAdapter {
  MainPagerAdapter(FragmentActivity activity) {
    super(activity);
  }

  @NonNull @Override public Fragment createFragment(int position) {
    switch (position) {
      case 1: return new MapFragment();
      case 2: return new PlacesFragment();
      default: return new LocationFragment();
    }
  }

  @Override public int getItemCount() {
    return 3;
  }
}
