// Stand-in for the map renderer's fragment (a renderer is not rebuilt): its view draws nothing; a
// long press asks for a place at the camera's position, and the my-location button is a plain
// button shown while the my-location layer is on.
package maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<MapReadyCallback> waiting = new ArrayList<>();
    private MapController map;

    /**
     * Answers once the fragment has resumed, as a map that starts drawing then does.
     */
    public void getMapAsync(MapReadyCallback callback) {
        waiting.add(callback);
        if (isResumed()) {
            new Handler(Looper.getMainLooper()).post(this::answer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new MapController(requireContext());
        return map.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        answer();
    }

    private void answer() {
        for (MapReadyCallback callback : waiting) {
            callback.onMapReady(map);
        }
        waiting.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }
}
