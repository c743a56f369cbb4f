// Stand-in for Play Billing's BillingClient: the members this app's code calls. It answers unpaid: the
// connection comes up, the store knows no product details, no purchase flow completes, and a purchases
// query lists only what a test recorded with recordPurchase.
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClient {
    private static final Set<String> recorded = new LinkedHashSet<>();

    /** For tests: records (owned true) or takes back (false) a purchase of an in-app product. */
    public static synchronized void recordPurchase(String productId, boolean owned) {
        if (owned) recorded.add(productId);
        else recorded.remove(productId);
    }

    private static synchronized ArrayList<Purchase> recordedPurchases() {
        ArrayList<Purchase> purchases = new ArrayList<>();
        for (String productId : recorded) purchases.add(new Purchase(productId, null, null, null));
        return purchases;
    }

    private static synchronized boolean isRecorded(String productId) {
        return recorded.contains(productId);
    }

    public final Context context;
    public final BillingLogger logger = new BillingLogger();
    /** 0 disconnected, 2 connected. */
    public int connectionState;
    /** The store's billing service; there is none here. */
    public BillingService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context) {
        this.context = context;
    }

    public void startConnection(StateListener listener) {
        connectionState = 2;
        listener.onStateChanged(new BillingResult(BillingResult.OK));
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    public QueryResult getCurrentResult() {
        return isReady() ? new QueryResult(BillingResult.OK) : ResultConstants.NOT_READY;
    }

    public Handler getHandler() {
        return handler;
    }

    /** Runs the task at once, so the timeout never fires. */
    public Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask future = new FutureTask(task);
        future.run();
        return future;
    }

    /** The store has no product details: the list is always empty. */
    public void queryProductDetails(PurchaseParams params, PurchasesListener listener) {
        listener.onPurchasesUpdated(getCurrentResult(), new ArrayList());
    }

    /** Lists the in-app purchases a test recorded; there are no subscriptions. */
    public void queryPurchasesAsync(ConsentRequest params, ResultListener2 listener) {
        boolean inapp = isReady() && "inapp".equals(params.productType);
        listener.onResults(getCurrentResult(), inapp ? recordedPurchases() : new ArrayList());
    }

    /** The store keeps no purchase history, so it never answers. */
    public void queryAsync(ConsentRequest params, Object listener) {
    }

    /** No purchase completes: a product a test recorded is already owned, and any other is unavailable. */
    public BillingResult launchBillingFlow(Activity activity, String productId) {
        return new BillingResult(isRecorded(productId) ? BillingResult.ITEM_ALREADY_OWNED : BillingResult.BILLING_UNAVAILABLE);
    }
}
