// Stand-in for Play Core's binder callback stub: a BinderStub that handles no calls itself.
package app.core;

import android.os.Parcel;

public class ServiceCallbackStub extends BinderStub {
    public ServiceCallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public boolean handleTransaction(int command, Parcel data) {
        return false;
    }
}
