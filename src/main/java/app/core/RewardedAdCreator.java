package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzfc;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbof;
import com.google.android.gms.internal.ads.zzbwi;

/**
 * Tool to create rewarded ad objects based on a certain configuration.
 */
public final class RewardedAdCreator extends AdCreator {

    /**
     * All three values are fixed at construction and shared by every creation path.
     */
    public final Context context;
    public final String adUnitId;
    public final zzbof adRequest;

    /**
     * Constructor for a new creator.
     *
     * @param context   The context used to retrieve other system objects.
     * @param adUnitId  The unique identifier assigned to the ad unit.
     * @param adRequest The object passed along when the ad is created.
     */
    public RewardedAdCreator(Context context, String adUnitId, zzbof adRequest) {
        super();
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
    }

    /**
     * Creates the fallback object for a rewarded ad.
     *
     * @return The object as a generic instance.
     */
    @Override
    public final Object createFallback() {
        // This path uses neither adUnitId nor adRequest.
        zzaw.zzt(context, "rewarded");
        return new zzfc();
    }

    /**
     * Loads new ad content based on the available information from a service interface.
     *
     * @param service An interface which describes ad formation capabilities.
     * @return The object as a generic instance.
     */
    @Override
    public final Object createRemote(zzce service) throws RemoteException {
        // The context crosses the service interface wrapped by ObjectWrapper; a RemoteException
        // from the call goes to the caller.
        return service.zzo(ObjectWrapper.wrap(context),
                adUnitId, adRequest, 233012000);
    }

    /**
     * Loads new ad content based on the available information from an external factory utility.
     *
     * @return The object as a generic instance.
     */
    @Override
    public final Object createLocal() {
        // Uses the same three values as the service path, passed unwrapped and without a remote
        // call.
        return zzbwi.zza(context, adUnitId, adRequest);
    }
}
