package app.core;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzd;

/**
 * Receives the outcome of one consent request: whether ads may show, and whether the form was
 * shown. Consent is then not asked again in this process.
 */
public final class ConsentHolder implements ConsentCallback {

    /**
     * app is the screen that asked (an AppContext); nothing is needed from it. The consent
     * information the request updates is made current here.
     */
    public ConsentHolder(Context context, Object app) {
        AdsState.consentInfo = zzd.zza(context).zzb();
    }

    @Override
    public void onResult(Object adsEnabled, boolean formShown) {
        Checks.consentChecked = true;
        Log.d("3c.ads", "Consent done - ads: " + adsEnabled + " - form shown: " + formShown);
    }
}
