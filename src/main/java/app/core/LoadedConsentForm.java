package app.core;

import android.app.Activity;

/**
 * A loaded consent form. show() puts it on screen and calls the listener when it is closed.
 */
public interface LoadedConsentForm {
    void show(Activity activity, LicenseCheck onDismissed);
}
