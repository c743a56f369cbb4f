// Stand-in for the Mobile Ads SDK's zzbsf (the ad overlay creator): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbsf {
    Object zze(IObjectWrapper activity) throws RemoteException;
}
