package app.core;

/**
 * Null and argument checks.
 */
public class Checks {

    /** Set once consent was asked in this process. */
    public static boolean consentChecked;
    /** The consent information of the last consent request. */
    public static com.google.android.gms.internal.consent_sdk.zzd consentInformation;
}
