/*
 * Gives AdCreator three ways to build an interstitial ad. The remote path calls zze on the
 * manager, the local path uses zzaw.zzb(adManager), and the fallback returns a new zzew after
 * calling zzaw.zzt with the "interstitial" tag. Every path that builds the ad uses the stored
 * context, size, unit id and config.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbof;

public final class InterstitialAdFactory extends AdCreator {

    public final zzaw adManager;
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzbof adConfig;

    public InterstitialAdFactory(zzaw adManager, Context context, zzq adSize, String adUnitId, zzbof adConfig) {
        this.adManager = adManager;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
    }

    @Override
    public final Object createFallback() {
        zzaw.zzt(context, "interstitial");
        return new zzew();
    }

    @Override
    public final Object createRemote(zzce manager) throws RemoteException {
        // The context is wrapped in an ObjectWrapper before crossing the remote call; a
        // RemoteException propagates to the caller.
        return manager.zze(new ObjectWrapper(context), adSize, adUnitId,
                adConfig, 233012000);
    }

    @Override
    public final Object createLocal() {
        return zzaw.zzb(adManager)
                .zza(context, adSize, adUnitId, adConfig, 2);
    }
}
