/*
 * Fragment that shows saved places in a RecyclerView backed by PlaceListAdapter. Its fields are
 * injected in onCreate; the adapter is built and the fragment registers as a PlaceDao listener in
 * onViewCreated, and it unregisters in onDestroy. DAO callbacks become fine-grained adapter
 * updates, sticky Location events update distances, and preference changes rebind all cards. The
 * add button opens a new-place dialog at the last location.
 */
package com.cylezo.mygpslocation;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import databinding.FragmentPlacesBinding;

/**
 * Shows saved places
 */
public class PlacesFragment extends Fragment implements PlaceDao.PlaceListener {

    private FragmentPlacesBinding binding;

    @SuppressWarnings("unused")
    /* package */ CoordinateFormatter formatter;

    @SuppressWarnings("unused")
    /* package */ LocationTextFormatter textFormatter;

    @SuppressWarnings("unused")
    /* package */ SharedPreferences preferences;

    private PlaceListAdapter adapter;

    @SuppressWarnings("unused")
    /* package */ PlaceDao placeDao;

    @SuppressWarnings("unused")
    /* package */ EventBus eventBus;

    private Location lastLocation;

    /**
     * Rebinds every card on any preference change, for example so that switching the coordinate
     * format swaps the degree and UTM rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run here, before onViewCreated uses the injected formatters, DAO and bus.
        MainActivity activity = (MainActivity) requireActivity();
        activity.getAppComponent().injectPlacesFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentPlacesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the addListener call in onViewCreated; dropping the binding releases the views.
        placeDao.removeListener(this);
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Bus and preference subscriptions exist only while the fragment is resumed.
        eventBus.unregister(this);
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering for the sticky Location event delivers the latest location straight away, so
        // distances appear without waiting for a new update.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        eventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.placeList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter reads the injected fields, so they must already be set.
        adapter = new PlaceListAdapter(this, formatter, eventBus, textFormatter, placeDao);
        binding.placeList.setAdapter(adapter);
        placeDao.addListener(this);
        // Turns off change animations so the frequent location-driven rebinds do not cross-fade
        // every card; the cast throws if the list's animator is not a SimpleItemAnimator.
        Objects.requireNonNull(SimpleItemAnimator
                .class
                .cast(binding.placeList.getItemAnimator()))
                .setSupportsChangeAnimations(false);

        binding.addButton.setOnClickListener(this::showNewPlaceDialog);
    }

    @Override
    public void onBulkInsert() {
        adapter.reloadPlaces();
    }

    @Override
    public void onDeleted(long id) {
        adapter.removePlace(id);
    }

    @Override
    public void onUpdated(Waypoint place) {
        adapter.updatePlace(place.id);
    }

    /**
     * Delivered on the main thread because it changes the adapter and its views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(Location location) {
        lastLocation = location;

        // Without an adapter, the location is only stored; the adapter picks up distances at the
        // next update.
        if (adapter != null) {
            adapter.setLocation(location);
        }
    }

    @Override
    public void onInserted(Waypoint place) {
        adapter.addPlace(place);
    }

    private void showNewPlaceDialog(@SuppressWarnings("unused") View view) {
        // A new place needs a location fix; without one, only a toast is shown. Tag "d" prevents a
        // second dialog from opening.
        if (lastLocation != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager.findFragmentByTag("d") == null) {
                PlaceDialogFragment
                        .forNewPlace(lastLocation.getLatitude(), lastLocation.getLongitude())
                        .show(fragmentManager, "d");
            }
        } else {
            Toast.makeText(getContext(), R.string.toast_no_data, Toast.LENGTH_LONG).show();
        }
    }
}
