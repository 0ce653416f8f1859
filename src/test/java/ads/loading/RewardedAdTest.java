/*
 * Checks RewardedAd.load against a callback that records each outcome as a string in events, so
 * tests can assert order and content. A normal load reports a failure with code 3 before load
 * returns, with no loaded event; a null ad unit id throws before any callback runs.
 */
package ads.loading;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdLoadError;
import ads.AdLoadRequest;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {
    private final List<String> events = new ArrayList<>();
    private final LoadCallback callback = new LoadCallback() {
        @Override public void onAdLoaded(RewardedAd ad) { events.add("loaded"); }
        @Override public void onAdFailedToLoad(AdLoadError e) { events.add("failed " + e.getCode()); }
    };

    @Test
    public void loadReportsNoFill() {
        RewardedAd.load(RuntimeEnvironment.getApplication(), "unit", new AdLoadRequest(), callback);
        // Asserted right after load with no idling, so the failure is reported synchronously.
        assertEquals(List.of("failed 3"), events);
    }

    @Test
    public void nullAdUnitIdThrowsBeforeAnythingIsReported() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> RewardedAd.load(
                RuntimeEnvironment.getApplication(), null, new AdLoadRequest(), callback));
        assertEquals("AdUnitId cannot be null.", e.getMessage());
        assertTrue(events.isEmpty());
    }
}
