// Stand-in for the Mobile Ads SDK's zzbsf (the ad overlay creator): the members this app's code calls.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import app.core.ObjectWrapper2;

public interface zzbsf {
    Object zze(ObjectWrapper2 activity) throws RemoteException;
}
