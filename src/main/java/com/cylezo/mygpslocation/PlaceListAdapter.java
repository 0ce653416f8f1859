/*
 * Adapter for the saved-places list. It loads all places from PlaceDao and keeps them sorted by
 * title and then timestamp, so single inserts and updates land in place with precise
 * notifications. Each card shows distance and bearing from the last known location, plus either
 * degree coordinates or UTM, depending on a preference. Card menu actions post events, copy, share
 * or open dialogs on the child fragment manager.
 */
package com.cylezo.mygpslocation;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.app.ShareCompat;
import androidx.core.util.ObjectsCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import databinding.PlaceCardBinding;
import events.ShowPlaceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Represents place list items
 */
public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.PlaceViewHolder> {

    /**
     * Holds the card binding so that binds and menu clicks can reach the card's views without
     * looking them up again.
     */
    static class PlaceViewHolder extends RecyclerView.ViewHolder {

        final PlaceCardBinding binding;

        PlaceViewHolder(PlaceCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final EventBus eventBus;
    private final FragmentManager fragmentManager;
    private final Context context;
    private final CoordinateFormatter formatter;
    private final PlaceDao placeDao;
    private final LocationTextFormatter textFormatter;
    private final SharedPreferences preferences;

    /**
     * Reused output buffer for Location.distanceBetween: index 0 receives the distance in metres,
     * index 1 the initial bearing in degrees.
     */
    private final float[] distances = new float[2];

    /**
     * Sorted ascending by title, with equal titles ordered by ascending timestamp; addPlace and
     * updatePlace rely on this order when they insert.
     */
    private List<Waypoint> places;
    private Location lastLocation;

    /* package */ PlaceListAdapter(Fragment fragment, CoordinateFormatter formatter,
                                   EventBus eventBus, LocationTextFormatter textFormatter,
                                   PlaceDao placeDao) {

        context = fragment.requireContext();
        fragmentManager = fragment.getChildFragmentManager();
        this.formatter = formatter;
        this.eventBus = eventBus;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.textFormatter = textFormatter;
        this.placeDao = placeDao;

        // The initial contents come directly from the DAO; later changes arrive through addPlace,
        // removePlace, updatePlace and reloadPlaces.
        places = placeDao.findAll();
    }

    /* package */ void addPlace(Waypoint place) {
        // Inserts at the sorted position and notifies only that row, so the other cards are not
        // rebound.
        int index = findInsertIndex(place);

        places.add(index, place);

        notifyItemInserted(index);
    }

    /* package */ void removePlace(long id) {
        // Linear search by id that removes only the first match; an unknown id leaves the list
        // unchanged.
        for (int i = 0; i < places.size(); ++i) {
            if (places.get(i).id == id) {

                places.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    /* package */ void reloadPlaces() {
        // Replaces the whole list and rebinds every row, used when many places change at once.
        places = placeDao.findAll();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder viewHolder, int position) {
        Waypoint place = places.get(position);
        PlaceCardBinding binding = viewHolder.binding;

        binding.toolbar.setTitle(place.title);

        // Until a location has been received, distance and bearing both show the no-data text.
        String distance = context.getString(R.string.no_data);
        String bearing = distance;
        if (lastLocation != null) {
            Location.distanceBetween(lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    place.latitude, place.longitude, distances);

            distance = formatter.formatDistance(distances[0]);
            // Bearings arrive in the range -180 to 180 and are shifted to 0 to 360; for example,
            // -90 becomes 270.
            if (distances[1] < 0) {
                distances[1] += 360.0f;
            }
            bearing = formatter.formatDegrees(distances[1]);
        }
        binding.distanceText.setText(distance);
        binding.bearingText.setText(bearing);

        binding.latitudeText.setText(formatter.formatLatitude(place.latitude));
        binding.longitudeText.setText(formatter.formatLongitude(place.longitude));
        binding.utmText.setText(formatter.formatUtm(place.latitude, place.longitude));

        // Only the exact value "utm" selects UTM; any other or missing value shows the degree rows
        // instead.
        boolean isUtm = ObjectsCompat.equals(preferences.getString("pref_coord_format", ""), "utm");
        int visibility = isUtm ? View.GONE : View.VISIBLE;

        // These rows can be null in the binding, so they are toggled only when the layout has
        // them.
        if (binding.latitudeRow != null) {
            binding.latitudeRow.setVisibility(visibility);
        }
        if (binding.longitudeRow != null) {
            binding.longitudeRow.setVisibility(visibility);
        }
        if (binding.degreesRow != null) {
            binding.degreesRow.setVisibility(visibility);
        }
        binding.utmRow.setVisibility(isUtm ? View.VISIBLE : View.GONE);
    }

    private boolean onItemMenuClick(PlaceViewHolder viewHolder, MenuItem item) {
        long placeId;

        switch (item.getItemId()) {
            case R.id.menu_item_show:
                // The position is read at click time, so a recycled holder acts on the item it
                // currently shows; the sticky post reaches subscribers that register later.
                placeId = places.get(viewHolder.getBindingAdapterPosition()).id;
                eventBus.postSticky(ShowPlaceEvent.of(placeId));
                break;

            case R.id.menu_item_copy:
                Waypoint place = places.get(viewHolder.getBindingAdapterPosition());
                String coordinates = textFormatter.formatCoordinates(place.latitude,
                        place.longitude);

                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service, nothing is copied and no toast is shown.
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("coordinates", coordinates);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, context.getString(R.string.clipboard_toast,
                            coordinates), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.menu_item_share:
                place = places.get(viewHolder.getBindingAdapterPosition());
                String message = textFormatter.formatShareMessage(place.title,
                        place.latitude, place.longitude);

                new ShareCompat.IntentBuilder(context)
                        .setChooserTitle(place.title)
                        .setType("text/plain")
                        .setText(message)
                        .startChooser();
                break;

            case R.id.menu_item_delete:
                // The tag check stops repeated taps from stacking a second delete dialog.
                if (fragmentManager.findFragmentByTag("c") == null) {
                    placeId = places.get(viewHolder.getBindingAdapterPosition()).id;

                    DeletePlaceDialogFragment.newInstance(placeId)
                            .show(fragmentManager, "c");
                }
                break;

            case R.id.menu_item_edit:
                // Uses tag "d", which the fragment's new-place dialog shares, so an edit dialog
                // and a new-place dialog are never open together.
                if (fragmentManager.findFragmentByTag("d") == null) {
                    placeId = places.get(viewHolder.getBindingAdapterPosition()).id;

                    PlaceDialogFragment.forPlace(placeId).show(fragmentManager,
                            "d");
                }
                break;
        }
        // Returns true for every item, so the toolbar treats each click as handled.
        return true;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlaceCardBinding binding = PlaceCardBinding.inflate(LayoutInflater
                        .from(parent.getContext()), parent, false);
        binding.toolbar.inflateMenu(R.menu.menu_place_card);

        PlaceViewHolder placeViewHolder = new PlaceViewHolder(binding);
        // The listener is attached once per holder and captures the holder rather than a position,
        // which keeps it valid after recycling.
        binding.toolbar.setOnMenuItemClickListener(item -> onItemMenuClick(placeViewHolder, item));
        return placeViewHolder;
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    /* package */ void setLocation(Location location) {
        this.lastLocation = location;

        // A new location changes the distance and bearing of every card, so the whole range is
        // rebound.
        notifyItemRangeChanged(0, places.size());
    }

    /**
     * Returns the index of the first place that sorts after the given one. For example, with
     * [A(5), B(1), B(9)], inserting B(3) passes A and B(1) and stops at B(9), giving index 2.
     */
    private int findInsertIndex(Waypoint place) {
        int result = 0;

        for (Waypoint current :
                places) {
            // A place whose title and timestamp both match an existing one is placed after it.
            if (current.title.compareTo(place.title) > 0
                    || current.title.equals(place.title) && current.timestamp > place.timestamp) {
                break;
            }
            ++result;
        }
        return result;
    }

    /* package */ void updatePlace(long id) {
        for (int i = 0; i < places.size(); ++i) {
            if (places.get(i).id == id) {
                // The old entry is removed first so that findInsertIndex works on the remaining
                // sorted list; the fresh copy is then read from the DAO.
                places.remove(i);

                Waypoint updated = placeDao.findById(id);
                int index = findInsertIndex(updated);

                places.add(index, updated);
                // A move followed by a change animates the row to its new slot and then rebinds
                // its edited content.
                notifyItemMoved(i, index);
                notifyItemChanged(index);
                break;
            }
        }
    }

}
