// Stand-in for the Mobile Ads SDK's ads.internal.util.zzd (called by the SDK's broadcast receiver): the members this app's code calls.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public class zzd {
    public static void zza(Context context) {
        // Nothing to refresh in this stand-in.
    }
}
