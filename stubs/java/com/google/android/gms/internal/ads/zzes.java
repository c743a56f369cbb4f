// Stand-in for the Mobile Ads SDK's zzes (its tagged log): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzes {
    public static void zzf(String tag, String message) {
        Log.d(tag, message);
    }
}
