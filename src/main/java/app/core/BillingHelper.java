package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's purchases. It loads the billing config (lib3c.ui.lib3c_inapps, or no products), asks
 * the store which products are owned, and starts purchases. A product counts as owned only while
 * the store's last purchases answer lists it; nothing is kept between runs.
 */
public final class BillingHelper implements StateListener, ResultListener2 {
    /** Set when the store has no billing; setup is then skipped. */
    public static boolean disabled;
    /** Set while the store is connected. */
    public static boolean enabled;
    /** Set while a purchase flow runs. */
    public static boolean active;
    /** Set once the store answered a product details query. */
    public static boolean detailsLoaded;
    /** A purchase went through: the next screen thanks the user. */
    public static boolean thankYouPending;
    /** The product to buy was already owned: the next screen says so. */
    public static boolean ownedPending;
    /** The config's product ids. */
    public static final Collection<String> productIds = new ArrayList<>();

    private static BillingConfig config;
    private static Set<String> owned = new HashSet<>();
    private static boolean ownedLoaded;

    private final ResultCallback callback;
    private final Set<String> found = new HashSet<>();
    private int answers;

    private BillingHelper(ResultCallback callback) {
        this.callback = callback;
    }

    public static synchronized BillingConfig getConfig() {
        if (config == null) {
            try {
                config = (BillingConfig) Class.forName("lib3c.ui.lib3c_inapps").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                config = new NullBillingConfig();
            }
            productIds.addAll(Arrays.asList(config.getAllIDs()));
        }
        return config;
    }

    public static BillingConfig getIds() {
        return getConfig();
    }

    public static BillingConfig getInstance() {
        return getConfig();
    }

    /**
     * Connects to the store and asks which products are owned. The callback is told when the
     * answer is in, or that it failed.
     */
    public static void setup(Activity activity, ResultCallback callback) {
        queryPurchases(activity, callback);
    }

    public static boolean isPro(Context context) {
        String proId = getConfig().getProID();
        return proId != null && isPurchased(context, proId, true);
    }

    public static boolean isUnlocked(Context context, String productId, boolean query) {
        return isPro(context) || isPurchased(context, productId, query);
    }

    /**
     * With query set, the store is asked first when it has not answered since it was connected.
     */
    public static boolean isPurchased(Context context, String productId, boolean query) {
        if (query && (!ownedLoaded || AdsHolder.billingClient == null) && !disabled) queryPurchases(context, null);
        synchronized (AdsHolder.lock) {
            return productId != null && owned.contains(productId);
        }
    }

    /**
     * The product's title, price and description, or null when the store gave no details.
     */
    public static String[] getDetails(String productId) {
        synchronized (AdsHolder.lock) {
            Purchase details = AdsHolder.purchases.get(productId);
            return details == null ? null : new String[] {details.title, details.price, details.description};
        }
    }

    /**
     * Runs the store's purchase flow. A purchase that went through, or a product already owned,
     * leaves a message for the next screen and asks the store again what is owned. A screen that
     * waits for the flow (an ActivityFinishListener, the in-app screen) is told when it is over,
     * whether it went through or not.
     */
    public static void startPurchase(Activity activity, String productId) {
        int response = BillingResult.BILLING_UNAVAILABLE;
        if (productId == null || !connect(activity)) {
            Log.w("3c.billing", "Cannot purchase " + productId + ": billing is not available");
        } else {
            active = true;
            response = AdsHolder.billingClient.launchBillingFlow(activity, productId).responseCode;
            active = false;
            Log.d("3c.billing", "Purchase of " + productId + ": " + response);
            if (response == BillingResult.OK) thankYouPending = true;
            else if (response == BillingResult.ITEM_ALREADY_OWNED) ownedPending = true;
            if (response == BillingResult.OK || response == BillingResult.ITEM_ALREADY_OWNED) queryPurchases(activity, null);
        }
        if (activity instanceof ActivityFinishListener) {
            ((ActivityFinishListener) activity).onResult(response == BillingResult.OK);
        }
    }

    /**
     * Connects to the store on first use, which also asks what is owned. True when it is ready.
     */
    static boolean connect(Context context) {
        if (AdsHolder.billingClient == null) queryPurchases(context, null);
        return AdsHolder.billingClient.isReady();
    }

    /**
     * The first query connects to the store; the purchases are asked for once the connection is up.
     */
    private static void queryPurchases(Context context, ResultCallback callback) {
        BillingHelper query = new BillingHelper(callback);
        BillingClient client;
        synchronized (AdsHolder.lock) {
            client = AdsHolder.billingClient;
            if (client == null) {
                AdsHolder.billingClient = new BillingClient(context.getApplicationContext());
                AdsHolder.billingClient.startConnection(query);
                return;
            }
        }
        query.ask(client);
    }

    @Override
    public void onStateChanged(BillingResult result) {
        enabled = result.responseCode == BillingResult.OK;
        disabled = result.responseCode == BillingResult.BILLING_UNAVAILABLE;
        if (enabled) ask(AdsHolder.billingClient);
        else if (callback != null) callback.onComplete(false);
    }

    /**
     * The store went away: the next query connects again.
     */
    @Override
    public void onReset() {
        enabled = false;
        synchronized (AdsHolder.lock) {
            AdsHolder.billingClient = null;
        }
    }

    private void ask(BillingClient client) {
        if (!client.isReady()) {
            if (callback != null) callback.onComplete(false);
            return;
        }
        for (String type : new String[] {"inapp", "subs"}) {
            ConsentRequest params = new ConsentRequest();
            params.productType = type;
            client.queryPurchasesAsync(params, this);
        }
    }

    /**
     * Collects the owned product ids of both answers (in-app products and subscriptions), then
     * makes them the owned set.
     */
    @Override
    public void onResults(QueryResult result, List purchases) {
        if (result.responseCode == BillingResult.OK && purchases != null) {
            for (Object purchase : purchases) found.add(((Purchase) purchase).productId);
        }
        if (++answers < 2) return;
        synchronized (AdsHolder.lock) {
            owned = found;
            ownedLoaded = true;
        }
        if (callback != null) callback.onComplete(true);
    }
}
