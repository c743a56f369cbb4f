// Stand-in for the Mobile Ads SDK's zzcz (the ad inspector's close callback): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

public abstract class zzcz {
    public abstract void zze(zze error);
}
