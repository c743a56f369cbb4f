// Stand-in for the Mobile Ads SDK's zzcaa (its log): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzcaa {
    public static void zze(String message) {
        Log.d("Ads", message);
    }

    public static void zzh(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void zzj(String message) {
        Log.w("Ads", message);
    }

    public static void zzk(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
