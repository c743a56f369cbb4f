// Stand-in for the Mobile Ads SDK's ClientApiBroker creator base, whose three routes (fallback, through the client API, direct) its subclasses override under many names: the members this app's code calls.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;

public abstract class AdCreator {
    // Overlay route
    public Object reportOverlayUnavailable() {
        return null;
    }

    public Object createOverlayWith(zzce client) throws RemoteException {
        return null;
    }

    public Object createOverlay() {
        return null;
    }

    // Signal generator route
    public Object defaultValue() {
        return null;
    }

    public Object fromClient(zzce client) throws RemoteException {
        return null;
    }

    public Object fromDynamite() {
        return null;
    }

    // App open ad route
    public Object createFallback() {
        return null;
    }

    public Object createRemote(zzce client) throws RemoteException {
        return null;
    }

    public Object createLocal() {
        return null;
    }

    // Interstitial route
    public Object createPlaceholder() {
        return null;
    }

    public Object createFromService(zzce client) throws RemoteException {
        return null;
    }

    public Object createFromManager() {
        return null;
    }

    // Rewarded ad route
    public Object createAd() {
        return null;
    }

    public Object createAdFromService(zzce client) throws RemoteException {
        return null;
    }

    public Object createAdFromFactory() {
        return null;
    }
}
