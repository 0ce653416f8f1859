/*
 * Static setters that fill a TabsFragment's package-private event bus and page-change callback
 * fields, so that injection code outside the fragment can supply them.
 */
package com.cylezo.mygpslocation;

import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;

public final class TabsFragmentInjector {
  public static void setEventBus(TabsFragment instance, EventBus object) {
    instance.eventBus = object;
  }

  public static void setPageChangeCallback(TabsFragment instance,
                                           ViewPager2.OnPageChangeCallback object) {
    instance.pageChangeCallback = object;
  }
}
