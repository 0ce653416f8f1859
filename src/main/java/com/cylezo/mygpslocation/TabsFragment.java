/*
 * Hosts the three-page ViewPager2 together with a TabLayout titled overview, map and places, wired
 * up in onViewCreated once the view exists. Its event bus and page-change callback are injected
 * from the activity's app component before the adapter is attached. The callback is registered
 * with the pager there and removed in onDestroyView. While resumed, the fragment listens on the
 * bus for ShowPlaceEvent and switches to the map page.
 */
package com.cylezo.mygpslocation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import databinding.FragmentTabsBinding;
import events.ShowPlaceEvent;

public class TabsFragment extends Fragment {
  private FragmentTabsBinding binding;
  EventBus eventBus;
  ViewPager2.OnPageChangeCallback pageChangeCallback;

  private void configureTab(TabLayout.Tab tab, int position) {
    // Position 0, and any position not listed below, keeps the overview title.
    int title = R.string.overview;
    switch (position) {
      case 1: title = R.string.map; break;
      case 2: title = R.string.places; break;
      default: /* Do nothing */
    }
    tab.setText(getResources().getText(title));
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = FragmentTabsBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Unregistered before binding is cleared, because the pager is only reachable through the
    // binding.
    binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    eventBus.unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    eventBus.register(this);
  }

  int getCurrentPosition() {
    return binding.viewPager.getCurrentItem();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    final MainActivity activity = (MainActivity) requireActivity();
    // Injection must come before registerOnPageChangeCallback below, which reads the injected
    // field.
    activity.getAppComponent().injectTabsFragment(this);
    binding.viewPager.setAdapter(new MainPagerAdapter(activity));
    binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
    new TabLayoutMediator(binding.tabLayout, binding.viewPager, this::configureTab).attach();
  }

  /**
   * Like getCurrentPosition, this goes through binding and so only works while the view exists.
   */
  void setCurrentPosition(int position) {
    binding.viewPager.setCurrentItem(position);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onShowPlace(ShowPlaceEvent event) {
    setCurrentPosition(1);
  }
}
