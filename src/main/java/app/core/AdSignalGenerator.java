/*
 * Produces a signal generator object from a Context and a zzbof request through three AdCreator
 * hooks: a remote call on a zzce client, a local load of a dynamically loaded creator class, and a
 * fallback that yields null. The remote and local paths both pass the wrapped context, the request
 * and the same fixed integer.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbof;
import com.google.android.gms.internal.ads.zzbyr;
import com.google.android.gms.internal.ads.zzbyt;
import com.google.android.gms.internal.ads.zzbyu;
import com.google.android.gms.internal.ads.zzcad;
import com.google.android.gms.internal.ads.zzcae;

public final class AdSignalGenerator extends AdCreator {
    public final Context context;
    public final zzbof request;

    public AdSignalGenerator(Context context, zzbof zzbof) {
        this.context = context;
        this.request = zzbof;
    }

    @Override
    public final Object createFallback() {
        return null;
    }

    @Override
    public final Object createRemote(zzce client) throws RemoteException {
        // A RemoteException from the client is thrown on to the caller here, unlike in
        // createLocal.
        return client.zzp(new ObjectWrapper<>(this.context), this.request, 233012000);
    }

    @Override
    public final Object createLocal() {
        ObjectWrapper wrapper = new ObjectWrapper<>(this.context);
        zzbyr generator = null;
        try {
            // Module-load, binder and null-pointer failures are swallowed, and null is returned,
            // the same as createFallback.
            generator = ((zzbyu) zzcae.zzb(this.context, "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl", zzbyt::zzb)).zze(wrapper, this.request, 233012000);
        } catch (zzcad | RemoteException | NullPointerException unused) {
        }
        return generator;
    }
}
