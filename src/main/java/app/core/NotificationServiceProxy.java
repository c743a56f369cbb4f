/*
 * Client-side proxy that forwards notification calls over a Binder. Each method writes the
 * interface token and its arguments into a pooled Parcel in a fixed order. It then sends the
 * parcel one-way with a transaction code: 1 for notify, 2 for cancel and 3 for cancelAll. The
 * binder field must be set before any call, and asBinder returns it.
 */
package app.core;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

public final class NotificationServiceProxy implements NotificationManagerInterface {

  public IBinder binder;

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  @Override
  public final void cancel(String packageName, int id, String tag) throws RemoteException {
    // The parcel is recycled in finally, so it goes back to the pool even when transact throws
    // RemoteException.
    android.os.Parcel parcel = android.os.Parcel.obtain();
    try {
      parcel.writeInterfaceToken(NotificationManagerInterface.DESCRIPTOR);
      parcel.writeString(packageName);
      parcel.writeInt(id);
      parcel.writeString(tag);
      // FLAG_ONEWAY: transact returns without waiting, so no reply parcel is needed.
      this.binder.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
    } finally {
      parcel.recycle();
    }
  }

  @Override
  public final void cancelAll(String packageName) throws RemoteException {
    android.os.Parcel parcel = android.os.Parcel.obtain();
    try {
      parcel.writeInterfaceToken(NotificationManagerInterface.DESCRIPTOR);
      parcel.writeString(packageName);
      this.binder.transact(3, parcel, null, IBinder.FLAG_ONEWAY);
    } finally {
      parcel.recycle();
    }
  }

  @Override
  public final void notify(String packageName, int id, String tag, Notification notification) throws RemoteException {
    android.os.Parcel parcel = android.os.Parcel.obtain();
    try {
      parcel.writeInterfaceToken(NotificationManagerInterface.DESCRIPTOR);
      parcel.writeString(packageName);
      parcel.writeInt(id);
      parcel.writeString(tag);
      // A 1 or 0 flag goes before the notification so the receiver knows whether a parcelled
      // notification follows.
      if (notification != null) {
        parcel.writeInt(1);
        notification.writeToParcel(parcel, 0);
      }
      else {
        parcel.writeInt(0);
      }
      this.binder.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
    } finally {
      parcel.recycle();
    }
  }
}
