package app.injection;

import android.app.Activity;
import hotchemi.android.rate.AppRate;


public class ActivityNavigator {
    private final Activity activity;

    public ActivityNavigator(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the two AppRate calls on the activity in this order.
     */
    public void promptForRating() {
        AppRate.with(activity).monitor();
        AppRate.showRateDialogIfMeetsConditions(activity);
    }
}
