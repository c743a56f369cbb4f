package app.core;

/**
 * Told when the consent form is loaded and can be shown.
 */
public interface FormLoadListener {
    void onConsentFormLoadSuccess(LoadedConsentForm form);
}
