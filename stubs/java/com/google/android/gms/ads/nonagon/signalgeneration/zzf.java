// Stand-in for the Mobile Ads SDK's signalgeneration.zzf (reports a signal-generation event): the members this app's code calls.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Log;
import android.util.Pair;

public class zzf {
    public static void zzc(Object reporter, Object context, String event, Pair detail) {
        Log.d("Ads", event + " " + detail.first + "=" + detail.second);
    }
}
