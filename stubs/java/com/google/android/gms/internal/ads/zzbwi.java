// Stand-in for the Mobile Ads SDK's zzbwi (creates a rewarded ad locally): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbwi {
    /** This stand-in has no local rewarded ad to create. */
    public static Object zza(Context context, String adUnitId, zzbof adapters) {
        return null;
    }
}
