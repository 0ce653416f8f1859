// Stand-in for the ads SDK's rewarded ad loader (not served; an ad service is not rebuilt):
// every load answers that no ad is available.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.AdLoadError;
import ads.loading.LoadCallback;

public class RewardedAdLoader<AdT> {
    /** The ads SDK's code for a request that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public RewardedAdLoader(Context context, String adUnitId) {
    }

    public void load(Object requestData, LoadCallback callback) {
        callback.onAdFailedToLoad(new AdLoadError(ERROR_CODE_NO_FILL, "No ad available."));
    }
}
