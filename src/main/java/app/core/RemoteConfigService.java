/*
 * Binder interface with two remote calls, returning an int and an IObjectWrapper.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteConfigService extends IInterface {
    int zzc() throws RemoteException;

    IObjectWrapper zzd() throws RemoteException;
}
