// Stand-in for the Mobile Ads SDK's zzbyu (the signal generator creator): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.core.ObjectWrapper2;

public interface zzbyu {
    zzbyr zze(ObjectWrapper2 context, zzbof adapters, int version) throws RemoteException;
}
