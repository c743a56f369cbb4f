package app.core;

/**
 * Told when the consent form could not be loaded.
 */
public interface ConsentFormCallback {
    void onConsentFormLoadFailure(StatusMessage message);
}
