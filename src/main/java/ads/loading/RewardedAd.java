/*
 * Defines a rewarded full-screen ad whose concrete subclasses handle the listener, immersive mode
 * and showing on an Activity. Loading is static: load checks its four arguments, then builds a
 * RewardedAdLoader for the context and ad unit and passes it the request's data together with the
 * callback that receives the result.
 */
package ads.loading;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.RewardedAdLoader;

import ads.AdLoadRequest;
import ads.FullScreenListener;

public abstract class RewardedAd {
    public abstract void setFullScreenListener(FullScreenListener listener);

    public abstract void setImmersiveMode(boolean immersiveModeEnabled);

    public abstract void show(@RecentlyNonNull Activity activity);

    /**
     * Fails fast on any null argument before the load is handed on, so loadCallback is never
     * invoked for rejected input.
     */
    public static void load(@RecentlyNonNull Context context, @RecentlyNonNull String adUnitId, @RecentlyNonNull AdLoadRequest adRequest, @RecentlyNonNull LoadCallback loadCallback) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        // Only what getRequestData returns is handed on, not the request object itself.
        new RewardedAdLoader<>(context, adUnitId).load(adRequest.getRequestData(), loadCallback);
    }
}
