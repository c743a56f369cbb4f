// Stand-in for the Mobile Ads SDK's zzce (IClientApi, the remote ad factory): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import app.core.ObjectWrapper2;
import com.google.android.gms.internal.ads.zzbof;

public interface zzce {
    Object zzc(ObjectWrapper2 context, zzq adSize, String adUnitId, zzbof adapters, int version) throws RemoteException;

    Object zze(ObjectWrapper2 context, zzq adSize, String adUnitId, zzbof adapters, int version) throws RemoteException;

    Object zzm(ObjectWrapper2 activity) throws RemoteException;

    Object zzo(ObjectWrapper2 context, String adUnitId, zzbof adapters, int version) throws RemoteException;

    Object zzp(ObjectWrapper2 context, zzbof adapters, int version) throws RemoteException;
}
