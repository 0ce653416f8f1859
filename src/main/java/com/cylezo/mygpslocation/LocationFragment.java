/*
 * Shows the latest location fix as formatted text and flags it as stale once it is 30 seconds old
 * or absent. Sticky Location events from the EventBus arrive on the main thread while the fragment
 * is resumed; each one stores the fix and refreshes the views. That refresh also re-arms a Handler
 * timer, which re-runs the stale check when the fix turns 30 seconds old. A SharedPreferences
 * listener re-renders the text and, for the coordinate-format key, switches between the
 * latitude/longitude rows and the UTM row. Bus, listener and timer are all set up or armed after
 * onResume and released in onPause.
 */
package com.cylezo.mygpslocation;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import databinding.FragmentLocationBinding;
import androidx.core.util.ObjectsCompat;

public class LocationFragment extends Fragment {
  /**
   * These three are set through LocationFragmentInjector when onCreate asks the activity's app
   * component to inject this fragment.
   */
  EventBus eventBus;
  SharedPreferences prefs;
  CoordinateFormatter formatter;
  private Handler handler;
  private FragmentLocationBinding binding;
  /**
   * Kept in one final field so that the same instance can later be passed to removeCallbacks.
   */
  private final Runnable refreshRunnable = this::onTimerTick;
  private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
      this::onPreferenceChanged;
  private Location location;

  @SuppressWarnings("unused")
  public LocationFragment() {
    // Empty
  }

  private void onTimerTick() {
    // The tick only proceeds while the fragment is added, and otherwise leaves
    // the stale indicator as it was.
    if (!isAdded()) {
      return;
    }
    // Passing null skips the age check and shows the stale indicator; the timer is only posted for
    // the moment the stored fix reaches 30 seconds.
    updateStaleState(null);
  }

  private void onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if ("pref_coord_format".equals(key)) {
      updateCoordinateVisibility();
    }
    // Any changed key, not only the format key, triggers a full re-render and a new stale check.
    updateViews();
  }

  private void updateCoordinateVisibility() {
    // Only the exact value "utm" selects the UTM row; a missing key falls back to the empty string
    // and shows latitude and longitude.
    final boolean showUtm = ObjectsCompat.equals(
        prefs.getString("pref_coord_format", ""), "utm");
    final int visibility = showUtm ? View.GONE : View.VISIBLE;
    binding.latitudeRow.setVisibility(visibility);
    binding.longitudeRow.setVisibility(visibility);
    binding.utmRow.setVisibility(!showUtm ? View.GONE : View.VISIBLE);
  }

  private void updateStaleState(Location location) {
    // Drops any pending tick first, so at most one re-check is ever queued.
    handler.removeCallbacks(refreshRunnable);
    if (location != null) {
      // Converts the difference of the two nanosecond clocks to milliseconds. For a fix taken
      // 12,000,000,000 ns ago, age is 12000, so the re-check is posted 18000 ms later.
      long age =
          (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) /
              1000000L;
      // A fix younger than 30 seconds counts as current; re-check once it gets older
      if (age < 30000L) {
        handler.postDelayed(refreshRunnable, 30000L - age);
        binding.staleIcon.setVisibility(View.GONE);
        binding.staleText.setVisibility(View.GONE);
        return;
      }
    }
    binding.staleIcon.setVisibility(View.VISIBLE);
    binding.staleText.setVisibility(View.VISIBLE);
  }

  private void updateViews() {
    // With no fix yet, the text views keep their previous contents and only the stale indicator is
    // updated.
    if (location != null) {
      final String noData = getString(R.string.no_data);
      binding.latitude.setText(formatter.formatLatitudeOfLocation(location));
      binding.longitude.setText(formatter.formatLongitudeOfLocation(location));
      binding.utm.setText(formatter.formatUtmOfLocation(location));
      binding.altitude.setText(location.hasAltitude()
          ? formatter.formatAltitude(location)
          : noData);
      binding.accuracy.setText(location.hasAccuracy()
          ? formatter.formatAltitudeValue(location.getAccuracy())
          : noData);
      binding.speed.setText(location.hasSpeed()
          ? formatter.formatSpeed(location.getSpeed())
          : noData);
      binding.bearing.setText(location.hasBearing()
          ? formatter.formatDegrees(location.getBearing())
          : noData);
    }
    updateStaleState(location);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((MainActivity) requireActivity()).getAppComponent().injectLocationFragment(this);
    // Handler is created during onCreate, so it posts to the main thread's looper, where the views
    // may be touched.
    handler = new Handler();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = FragmentLocationBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    handler.removeCallbacks(refreshRunnable);
    eventBus.unregister(this);
    prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    eventBus.register(this);
    // Recomputed here because the format may have changed while the listener was unregistered.
    updateCoordinateVisibility();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onLocationUpdate(Location loc) {
    this.location = loc;
    updateViews();
  }
}
