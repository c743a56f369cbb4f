package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceBase implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteServiceBase(IBinder iBinder, String str) {
        binder = iBinder;
        descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel newParcel() {
        Parcel obtain = Parcel.obtain();
        // The interface token goes first so the receiving side can check the descriptor.
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    public final void transact(int mode, Parcel data) throws RemoteException {
        try {
            // A one-way call has no reply parcel. data is recycled even on
            // failure, so callers must not reuse it.
            binder.transact(mode, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
