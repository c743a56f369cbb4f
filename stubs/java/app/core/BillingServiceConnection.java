// Stand-in for Play Billing's connection to the store's billing service: the members this app's code calls.
package app.core;

public class BillingServiceConnection {
    public final BillingClient client;
    public final StateListener listener;

    public BillingServiceConnection(BillingClient client, StateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    public void deliverResult(BillingResponse result) {
        listener.onStateChanged(result);
    }
}
