// Stand-in for the Mobile Ads SDK's zzce (IClientApi, the remote ad factory): the members this app's code calls.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbof;

public interface zzce {
    Object zzc(IObjectWrapper context, zzq adSize, String adUnitId, zzbof adapters, int version) throws RemoteException;

    Object zze(IObjectWrapper context, zzq adSize, String adUnitId, zzbof adapters, int version) throws RemoteException;

    Object zzm(IObjectWrapper activity) throws RemoteException;

    Object zzo(IObjectWrapper context, String adUnitId, zzbof adapters, int version) throws RemoteException;

    Object zzp(IObjectWrapper context, zzbof adapters, int version) throws RemoteException;
}
