package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.consent_sdk.zzd;

/**
 * The ads consent state: the consent information, whether the consent form is on screen or was
 * answered, and what the consent stored by the form (IAB TCF keys) allows.
 */
public final class AdsState {
    public static zzd consentInfo;
    public static boolean formShowing;
    public static boolean checked;

    /**
     * Ads may show outside the GDPR, or with consent to store information on the device
     * (purpose 1).
     */
    public static boolean adsEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("IABTCF_gdprApplies", 0) != 1 || hasConsent(prefs, 1);
    }

    /**
     * Personalized ads also need consent to build and use a profile (purposes 3 and 4).
     */
    public static boolean personalizedAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("IABTCF_gdprApplies", 0) != 1
                || hasConsent(prefs, 1) && hasConsent(prefs, 3) && hasConsent(prefs, 4);
    }

    /**
     * Runs when the consent form is closed: the form is off screen and consent is checked. Returns
     * whether ads may show.
     */
    public static Boolean checkLicense(Activity activity) {
        formShowing = false;
        checked = true;
        return adsEnabled(activity);
    }

    private static boolean hasConsent(SharedPreferences prefs, int purpose) {
        String consents = prefs.getString("IABTCF_PurposeConsents", "");
        return consents.length() >= purpose && consents.charAt(purpose - 1) == '1';
    }
}
