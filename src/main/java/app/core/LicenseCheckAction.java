/*
 * Runs a license check for an activity: it clears AdsState.checked, asks AdsState.checkLicense for
 * a result and passes that result to the callback together with true.
 */
package app.core;

import android.app.Activity;

public final class LicenseCheckAction implements LicenseCheck {

    public final ConsentCallback callback;
    public final Activity activity;

    public LicenseCheckAction(ConsentCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public final void runCheck() {
        AdsState.checked = false;
        Boolean b = AdsState.checkLicense(activity);
        callback.onResult(b, true);
    }
}
