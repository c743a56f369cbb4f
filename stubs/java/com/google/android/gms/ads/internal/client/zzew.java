// Stand-in for the Mobile Ads SDK's zzew (the placeholder ad manager used when no ad service is reachable): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public class zzew {
    /** Told when an ad fails to load. */
    public interface Listener {
        void zze(int errorCode) throws RemoteException;
    }

    private Listener listener;

    public static Listener zzb(zzew ad) {
        return ad.listener;
    }
}
