// Stand-in for the Mobile Ads SDK's zza (the ad click listener): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

public interface zza {
    void onAdClicked();
}
