// Stand-in for the Mobile Ads SDK's zzbyu (the signal generator creator): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbyu {
    zzbyr zze(IObjectWrapper context, zzbof adapters, int version) throws RemoteException;
}
