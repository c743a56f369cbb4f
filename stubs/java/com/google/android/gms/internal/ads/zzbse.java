// Stand-in for the Mobile Ads SDK's zzbse (finds the overlay creator behind a binder): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class zzbse {
    public static Object zzb(IBinder binder) {
        return binder == null ? null : binder.queryLocalInterface(zzbsf.class.getName());
    }
}
