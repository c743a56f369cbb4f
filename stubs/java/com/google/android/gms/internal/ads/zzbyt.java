// Stand-in for the Mobile Ads SDK's zzbyt (finds the signal generator creator behind a binder): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class zzbyt {
    public static Object zzb(IBinder binder) {
        return binder == null ? null : binder.queryLocalInterface(zzbyu.class.getName());
    }
}
