package app.injection;

import android.app.Activity;

import v6.a_2;

public class ActivityNavigator {
    private final Activity activity;

    public ActivityNavigator(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the two a_2 calls on the activity in this order.
     */
    public void navigate() {
        a_2.i(activity).e();
        a_2.h(activity);
    }
}
