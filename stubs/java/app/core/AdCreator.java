// Stand-in for the Mobile Ads SDK's ClientApiBroker creator base: its three routes to an ad object (a fallback, through
// the client API, and directly), which its subclasses override.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;

public abstract class AdCreator {
    public Object createFallback() {
        return null;
    }

    public Object createRemote(zzce client) throws RemoteException {
        return null;
    }

    public Object createLocal() {
        return null;
    }
}
