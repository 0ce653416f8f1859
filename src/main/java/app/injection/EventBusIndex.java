/*
 * Gives EventBus a prebuilt table of subscriber methods for each class, so registration looks
 * methods up here instead of scanning the class. AppModule.provideEventBus adds this index when
 * building the bus. A static block fills one shared map once, and getSubscriberInfo reads from it.
 */
package app.injection;

import android.location.Location;

import com.cylezo.mygpslocation.LocationFragment;
import com.cylezo.mygpslocation.MainActivity;
import com.cylezo.mygpslocation.MapFragment;
import com.cylezo.mygpslocation.PlacesFragment;
import com.cylezo.mygpslocation.TabsFragment;

import events.BackupFinished;
import events.PageChangeEvent;
import events.PlacesRestored;
import events.RestoreFinished;
import events.ShowPlaceEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; written only during class initialization, then only read.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The two-argument SubscriberMethodInfo takes EventBus defaults, so onShowPlace here runs
        // on the posting thread and is not sticky; the true flag asks EventBus to also check
        // superclasses.
        putSubscriberInfo(new SimpleSubscriberInfo(TabsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowPlace", ShowPlaceEvent.class),
        }));
        // The sticky flag means a newly registered subscriber immediately receives the last posted
        // ShowPlaceEvent or Location.
        putSubscriberInfo(new SimpleSubscriberInfo(MapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowPlace", ShowPlaceEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onLocationUpdate", Location.class, ThreadMode.MAIN, 0, true),
        }));
        putSubscriberInfo(new SimpleSubscriberInfo(PlacesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationUpdate", Location.class, ThreadMode.MAIN, 0, true),
        }));
        putSubscriberInfo(new SimpleSubscriberInfo(LocationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationUpdate", Location.class, ThreadMode.MAIN, 0, true),
        }));
        // Four of these methods are sticky and run on the main thread; onPageSelected runs on the
        // main thread but is not sticky, so only page changes posted after registration reach it.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBackupRestorationFinished", RestoreFinished.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onBackupFinished", BackupFinished.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onImportFinished", PlacesRestored.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onLocationChanged", Location.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onPageSelected", PageChangeEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * A second entry for the same class would replace the first.
     */
    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return subscriberInfos.get(subscriberClass);
    }
}
