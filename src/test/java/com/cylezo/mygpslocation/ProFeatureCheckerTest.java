/*
 * Checks the pro menu item, which opens the app's store page, and the pro-status fetch when there
 * is no network. It also checks when AppRate's rating prompt appears on start.
 */
package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProFeatureCheckerTest {
    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @After
    public void restoreRateDefaults() {
        // Puts AppRate's thresholds back after each test, so the lowered values set in
        // ratePromptShowsOnceItsConditionsAreMet do not carry into other tests.
        AppRate.with(TestApp.app()).setInstallDays(10).setLaunchTimes(10).setRemindInterval(1);
    }

    @Test
    public void defaultFlagShowsTheProItemThatOpensTheStorePage() {
        MainActivity activity = TestApp.start().get();
        assertTrue(menu(activity).findItem(R.id.menu_item_pro).isVisible());
        TestApp.menu(activity, R.id.menu_item_pro);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link names the app by its package in the id query parameter.
        assertEquals("com.cylezo.mygpslocation", store.getData().getQueryParameter("id"));
    }

    @Test
    public void failedFetchReportsNothing() {
        shadowOf(TestApp.app().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        boolean[] reported = {false};
        new ProFeatureChecker().fetchProStatus(enabled -> reported[0] = true);
        TestApp.idle();
        // A failed fetch never calls the callback, not even with false.
        assertFalse(reported[0]);
    }

    @Test
    public void ratePromptShowsOnceItsConditionsAreMet() {
        TestApp.start();
        // At 10 install days and 10 launches, a first start shows no prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRate.with(TestApp.app()).setInstallDays(0).setLaunchTimes(1).setRemindInterval(0);
        TestApp.start();
        // With zero install days, one launch and no remind interval, the next start shows the
        // prompt.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
