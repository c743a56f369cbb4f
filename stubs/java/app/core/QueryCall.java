// Stand-in for the task that Play Billing's queryPurchasesAsync runs in the background: the members this app's code calls.
package app.core;

import java.util.concurrent.Callable;

public class QueryCall implements Callable {
    public final BillingClient client;
    public final String productType;
    public final ResultListener2 listener;

    public QueryCall(BillingClient client, String productType, ResultListener2 listener, int unused) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ConsentRequest params = new ConsentRequest();
        params.productType = productType;
        client.queryPurchasesAsync(params, listener);
        return null;
    }
}
