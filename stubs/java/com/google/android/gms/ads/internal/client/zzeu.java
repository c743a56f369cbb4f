// Stand-in for the Mobile Ads SDK's zzeu (a placeholder ad loader whose listener is told the load failed): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

public class zzeu {
    private zzew.Listener listener;

    public static zzew.Listener zzb(zzeu ad) {
        return ad.listener;
    }
}
