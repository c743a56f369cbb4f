// Stand-in for the UMP consent SDK's entry point (zza), its consent information (zzb) and its consent form: the
// members this app's code calls. With no consent server here, an update finds consent not required, and the
// form closes as soon as it is shown.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;

import app.core.ConsentListener;
import app.core.ConsentParams;
import app.core.FormLoadListener;
import app.core.LicenseCheck;
import app.core.LoadedConsentForm;

public class zzd implements LoadedConsentForm {
    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    private int status;

    private static final zzd instance = new zzd();

    public static zzd zza(Context context) {
        return instance;
    }

    public zzd zzb() {
        return this;
    }

    public int getConsentStatus() {
        return status;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentParams params, FormLoadListener onLoaded,
            ConsentListener onFailure) {
        status = 1;
        onLoaded.onConsentFormLoadSuccess(this);
    }

    @Override
    public void show(Activity activity, LicenseCheck onDismissed) {
        onDismissed.runCheck();
    }
}
