/*
 * Holds the parameters of one app open ad request and builds the ad manager object in one of three
 * ways for AdCreator. createRemote asks the passed remote service, createLocal asks the manager
 * held by adService, and createFallback returns a plain zzew instance. All three reuse the same
 * context, size, unit id and options given to the constructor.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzk;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbof;

public final class AppOpenAdLoader extends AdCreator
{
    public final zzaw adService;
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzbof adOptions;

    public AppOpenAdLoader(zzaw adService, Context context, zzq adSize, String adUnitId, zzbof adOptions)
    {
        this.adService = adService;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adOptions = adOptions;
    }

    @Override
    public final Object createFallback()
    {
        // Passes the format label "app_open" together with the context to the static zzaw helper
        // before the zzew object is returned.
        zzaw.zzt(context, "app_open");
        return new zzew();
    }

    @Override
    public final Object createRemote(zzce service) throws RemoteException
    {
        // The context is wrapped in an ObjectWrapper so it can be handed across the remote
        // interface; the trailing integer is a fixed constant passed on as is.
        return service.zzc(new ObjectWrapper(this.context), this.adSize, this.adUnitId, this.adOptions, 233012000);
    }

    @Override
    public final Object createLocal()
    {
        zzk adManager = zzaw.zzb(this.adService);
        zzbof adOptions = this.adOptions;
        // The local path gets the same size, unit id and options as the remote path, but ends with
        // the fixed argument 4 instead of the remote constant.
        return adManager.zza(this.context, this.adSize, this.adUnitId, adOptions, 4);
    }
}
