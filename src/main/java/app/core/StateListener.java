/*
 * Listener that gets a BillingResult on state changes, plus a separate reset callback.
 */
package app.core;

public interface StateListener {
    void onStateChanged(BillingResult queryProductDetailsResult);
    void onReset();
}
