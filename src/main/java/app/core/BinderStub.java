package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A base class for implementing a binder interface.
 */
public abstract class BinderStub extends Binder implements IInterface
{
	public BinderStub(final String descriptor) {
		attachInterface(this,descriptor);
	}

	@Override  // IInterface
	public final IBinder asBinder() {
		return this;
	}

	@Override  // Binder
	public final boolean onTransact(final int command, final Parcel data,
		final Parcel reply, final int flags) throws RemoteException {

		boolean result;

		// Codes above IBinder.LAST_CALL_TRANSACTION are system transactions handled
		// by Binder first. Any it does not handle reach handleTransaction.
		if (command > IBinder.LAST_CALL_TRANSACTION) {
			result = super.onTransact(command,data,reply,flags);

			if (result)
				return true;
		}
		else {
			// Throws SecurityException when the caller wrote a different interface descriptor.
			data.enforceInterface(getInterfaceDescriptor());
		}

		// handleTransaction never receives the reply parcel.
		result = handleTransaction(command,data);

		return result;
	}

	public abstract boolean handleTransaction(int command, Parcel data)
		throws RemoteException;
}
