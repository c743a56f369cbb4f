// Stand-in for the timeout that Play Billing runs when a background query takes too long: the members this app's code calls.
package app.core;

public class CancelCall implements Runnable {
    public final ResultListener2 listener;

    public CancelCall(int unused, BillingClient client, ResultListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResults(new QueryResult(BillingResult.SERVICE_TIMEOUT), null);
    }
}
