// Stand-in for the Mobile Ads SDK's zzaw (ClientApiBroker, which picks a route to create each ad object): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.zzbtf;

public class zzaw {
    /** Makes the ad overlay for an activity on the local route. */
    public interface OverlayFactory {
        Object zza(Activity activity);
    }

    private zzk manager = new zzk();
    private zzbtf reporter;
    private OverlayFactory overlayFactory = activity -> null;

    /** Notes that an ad format fell back to its placeholder. */
    public static void zzt(Context context, String format) {
        Log.i("Ads", "No ad service for " + format + "; using a placeholder.");
    }

    public static zzk zzb(zzaw broker) {
        return broker.manager;
    }

    public static void zzs(zzaw broker, zzbtf reporter) {
        broker.reporter = reporter;
    }

    public static zzbtf zzp(zzaw broker) {
        return broker.reporter;
    }

    public static OverlayFactory zzn(zzaw broker) {
        return broker.overlayFactory;
    }
}
