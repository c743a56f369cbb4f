package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteConfigService extends IInterface {
    int zzc() throws RemoteException;

    ObjectWrapper2 zzd() throws RemoteException;
}
