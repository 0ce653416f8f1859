package com.cylezo.mygpslocation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import maps.SupportMapFragment;

/**
 * Map child fragment whose view reports touches, so that the map screen can stop following the
 * position when the user moves the map.
 */
public class MySupportMapFragment extends SupportMapFragment {
    private TouchInterceptFrameLayout touchLayout;
    private TouchInterceptFrameLayout.TouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper is the returned root and the map view its child, so every touch passes the
        // wrapper first.
        touchLayout = new TouchInterceptFrameLayout(requireContext());
        touchLayout.addView(super.onCreateView(inflater, touchLayout, savedInstanceState));
        // Applies a listener stored before the view existed; it may still be null.
        touchLayout.setTouchListener(touchListener);
        return touchLayout;
    }

    /**
     * Kept until the view exists, since the map screen may ask before the map view is created.
     */
    void setTouchListener(TouchInterceptFrameLayout.TouchListener listener) {
        touchListener = listener;
        // Null until onCreateView has run.
        if (touchLayout != null) {
            touchLayout.setTouchListener(listener);
        }
    }
}
