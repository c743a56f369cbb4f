// Stand-in for the Mobile Ads SDK's MediationBannerListener: the members this app's code calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationBannerListener {
    void onAdClicked(MediationAdapter adapter);

    void onAdClosed(MediationAdapter adapter);

    void onAdFailedToLoad(MediationAdapter adapter, int errorCode);

    void onAdFailedToLoad(MediationAdapter adapter, AdError error);

    void onAdLeftApplication(MediationAdapter adapter);

    void onAdLoaded(MediationAdapter adapter);

    void onAdOpened(MediationAdapter adapter);

    void zzd(MediationAdapter adapter, String name, String data);
}
