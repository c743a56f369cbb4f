// Stand-in for the Mobile Ads SDK's zzbzz (called by the SDK's broadcast receiver): the members this app's code calls.
package com.google.android.gms.internal.ads;

public class zzbzz {
    public static void zzi() {
        // Nothing to update in this stand-in.
    }
}
