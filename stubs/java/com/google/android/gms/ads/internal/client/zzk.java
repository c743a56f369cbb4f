// Stand-in for the Mobile Ads SDK's zzk (the local ad manager factory): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbof;

public class zzk {
    /** Creates an ad manager locally; this stand-in has none to create. */
    public Object zza(Context context, zzq adSize, String adUnitId, zzbof adapters, int type) {
        return null;
    }
}
