// Stand-in for the Mobile Ads SDK class that holds the ad client stub notified by TaskRunnable kind 1: the members this app's code calls.
package app.core;

import com.google.android.gms.ads.internal.client.zzeu;

public class AdStubHolder {
    public zzeu stub;
}
