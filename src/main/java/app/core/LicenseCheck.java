package app.core;

/**
 * Called when the consent form is closed.
 */
public interface LicenseCheck {
    void runCheck();
}
