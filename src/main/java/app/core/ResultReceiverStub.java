/*
 * Binder server side for a result-receiver interface. It registers itself under DESCRIPTOR,
 * answers interface queries with that descriptor, and accepts the first call transaction by
 * reading its result code and optional bundle from the parcel. Any other code goes to the default
 * Binder handling.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverProxy {

  public static final int NO_FLAGS;

  static {
    NO_FLAGS = 0;
  }

  public final ResultReceiver receiver;
  public ResultReceiverStub(final ResultReceiver receiver) {
    super();
    this.receiver = receiver;
    attachInterface(this, DESCRIPTOR);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(
      final int i, final Parcel parcel, final Parcel parcel2, final int i2)
      throws RemoteException {
    return handleTransaction(i, parcel, parcel2, i2);
  }

  public boolean handleTransaction(
      final int code, final Parcel data, final Parcel reply, final int flags)
      throws RemoteException {
    // Call transactions must carry the matching interface token; enforceInterface throws a
    // SecurityException otherwise, before any argument is read.
    if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
      data.enforceInterface(DESCRIPTOR);
    }
    if (code == INTERFACE_TRANSACTION) {
      reply.writeString(DESCRIPTOR);
      return true;
    }
    if (code != FIRST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    // the result code and bundle are read but not forwarded
    data.readInt();
    // A nonzero int means a Bundle follows and zero means none, so the bundle is parsed only in
    // the nonzero case.
    if (data.readInt() != 0) {
      Bundle.CREATOR.createFromParcel(data);
    }
    return true;
  }
}
