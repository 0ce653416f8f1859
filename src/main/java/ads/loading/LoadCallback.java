package ads.loading;

import ads.AdLoadError;

/**
 * Told when a rewarded ad has loaded or failed to load.
 */
public abstract class LoadCallback {
    /**
     * Both hooks do nothing by default, so subclasses override only what they need.
     */
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }
}
