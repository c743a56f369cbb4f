// Stand-in for the Mobile Ads SDK's MediationNativeListener: the members this app's code calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationNativeListener {
    void onAdClicked(MediationAdapter adapter);

    void onAdClosed(MediationAdapter adapter);

    void onAdFailedToLoad(MediationAdapter adapter, int errorCode);

    void onAdFailedToLoad(MediationAdapter adapter, AdError error);

    void onAdImpression(MediationAdapter adapter);

    void onAdLeftApplication(MediationAdapter adapter);

    void onAdLoaded(MediationAdapter adapter, UnifiedNativeAdMapper mapper);

    void onAdOpened(MediationAdapter adapter);
}
