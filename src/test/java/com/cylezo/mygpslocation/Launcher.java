package com.cylezo.mygpslocation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start: Android starts MainActivity from its launcher intent, the GPS
 * fixes given in -Dfixes ("lat,lon,alt,accuracy,speed,bearing;...") reach it through the
 * location manager, and the texts each tab shows are printed. Run it with the README's start
 * command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity activity = TestApp.start().get();
        // Without -Dfixes the default "" splits to one blank part, which is skipped, so the tabs
        // print with no fix at all.
        for (String fix : System.getProperty("fixes", "").split(";")) {
            if (!fix.isBlank()) {
                // Each fix needs all six fields. Fewer throw ArrayIndexOutOfBoundsException and a
                // non-number throws NumberFormatException, and either ends the run.
                String[] v = fix.split(",");
                // The order is lat, lon, alt, accuracy, speed, bearing. The last three are floats
                // as TestApp.fix takes them.
                TestApp.fix(Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim()),
                        Double.parseDouble(v[2].trim()), Float.parseFloat(v[3].trim()),
                        Float.parseFloat(v[4].trim()), Float.parseFloat(v[5].trim()));
            }
        }
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("== " + tabs.getTabAt(i).getText());
            // Tabs are printed in tab order; the page index given to TestApp.page is the tab
            // index.
            print(TestApp.page(activity, i).requireView());
        }
    }

    /** Prints the shown texts, a row of label and value on one line. */
    private static void print(View view) {
        // isShown also checks the ancestors, so a GONE row is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        } else if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation()
                == LinearLayout.HORIZONTAL && ((ViewGroup) view).getChildCount() == 2
                && ((ViewGroup) view).getChildAt(0) instanceof TextView
                && ((ViewGroup) view).getChildAt(1) instanceof TextView) {
            System.out.println(((TextView) ((ViewGroup) view).getChildAt(0)).getText() + ": "
                    + ((TextView) ((ViewGroup) view).getChildAt(1)).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
