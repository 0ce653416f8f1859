/*
 * Reports the outcome of an ad load: onFailure receives an AdLoadError, while onSuccess receives
 * the loaded ad and returns a non-null callback for it.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

import ads.AdLoadError;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {

    void onFailure(@RecentlyNonNull AdLoadError adError);

    @RecentlyNonNull
    MediationAdCallbackT onSuccess(@RecentlyNonNull MediationAdT mappedAdapter);

}
