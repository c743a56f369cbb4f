// Stand-in for Play services' IObjectWrapper.Stub, under the flat name the app's code uses: the members this app's code calls.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public class IObjectWrapper$Stub {
    /** The wrapper behind a binder of this process, or null. */
    public static IObjectWrapper h(IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return local instanceof IObjectWrapper ? (IObjectWrapper) local : null;
    }
}
