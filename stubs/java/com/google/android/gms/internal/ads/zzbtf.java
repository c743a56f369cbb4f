// Stand-in for the Mobile Ads SDK's zzbtf (its crash reporter): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class zzbtf {
    public static zzbtf zza(Context context) {
        return new zzbtf();
    }

    public void zzf(Throwable throwable, String where) {
        Log.e("Ads", where, throwable);
    }
}
