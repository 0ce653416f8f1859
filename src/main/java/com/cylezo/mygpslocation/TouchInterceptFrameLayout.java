/*
 * FrameLayout that tells a listener about every touch event it receives and asks its parent not to
 * intercept the gesture.
 */
package com.cylezo.mygpslocation;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

// Reports touches and keeps ancestors from intercepting them
/* package */ class TouchInterceptFrameLayout extends FrameLayout {
    private TouchListener listener;

    /* package */ TouchInterceptFrameLayout(Context context) {
        super(context);
    }

    /* package */ void setTouchListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            // Fires for each dispatched event, including moves, not only for the first touch.
            listener.onTouch();
        }
        // Asked on every event, so a gesture that starts in this view stays with it and is not
        // taken over by scrolling ancestors.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public interface TouchListener {
        void onTouch();
    }
}
