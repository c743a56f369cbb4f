// Stand-in for the Mobile Ads SDK's zzbbr (its flag definitions): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbbr {
    /** Whether the ad overlay is loaded by class name; off by default. */
    public static final Object zzjH = Boolean.FALSE;

    /** Loads the flags for a context; the defaults need no loading. */
    public static void zza(Context context) {
    }
}
