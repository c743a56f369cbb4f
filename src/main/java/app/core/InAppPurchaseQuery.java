/*
 * Runs a two-step billing lookup with one class whose type code picks the role. An instance of
 * type 0 reacts to onComplete by asking the shared billing client for product details of its ids
 * as in-app products, and any other type asks for them as subscriptions. A new instance of type 1
 * or 3 is passed along with each request. When onPurchasesUpdated runs, each returned Purchase is
 * stored in AdsHolder.purchases under its product id and BillingHelper.detailsLoaded is set. The
 * original callback is then notified. Reads of the billing client are guarded by AdsHolder.lock.
 */
package app.core;

import java.util.ArrayList;

public final class InAppPurchaseQuery implements ResultCallback, PurchasesListener {
    public final int type;
    public final String[] skus;
    public final ResultCallback callback;

    public InAppPurchaseQuery(String[] productIds, ResultCallback c, int t) {
        type = t;
        skus = productIds;
        callback = c;
    }

	@Override
	public final void onComplete(boolean success) {
        // Type 0 queries in-app products; any other type, including the 1 and 3 given to listener
        // instances, queries subscriptions if onComplete reaches it.
        switch(type) {
            case 0:
                queryInApp(success);
                break;
            default:
                querySubscriptions(success);
                break;
        }
	}

    private void querySubscriptions(boolean success) {
        String[] productIds = skus;

        ResultCallback c = callback;

        if (success) {
            // Only a successful first step starts a query. The client is read under the lock and
            // must be ready; otherwise nothing is sent and the callback is not called.
            synchronized (AdsHolder.lock) {
                if (AdsHolder.billingClient != null && AdsHolder.billingClient.isReady()) {
                    ArrayList products = new ArrayList<>();
                    for(String productId : productIds) {
                        // Each product id becomes one entry, with primary set to "subs" and
                        // secondary set to the id, and ids keep their given order.
                        AdapterHolder pb = new AdapterHolder(1, 0);
                        pb.primary = "subs";
                        pb.secondary = productId;
                        products.add(pb.build());
                    }
                    PurchaseList p = new PurchaseList(0);
                    p.setProducts(products);

                    PurchaseParams params = new PurchaseParams(p);
                    // The request carries a new instance of type 3 with the same ids and callback,
                    // which is the object whose onPurchasesUpdated stores the results.
                    AdsHolder.billingClient.queryProductDetails(params, new InAppPurchaseQuery(productIds, c, 3));
                }
            }
        }
        else if (c != null)
            c.onComplete(false);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, ArrayList purchased) {
        ResultCallback c;
        // Both branches do the same work. On response code 0, each Purchase is put in
        // AdsHolder.purchases under its productId, replacing an earlier entry for that id.
        // detailsLoaded is set and the callback gets true even when the code was not 0.
        switch(type) {
            case 1:
                c = callback;
                if (billingResult.responseCode == 0) {
                    for(Purchase purchase2 : (ArrayList<Purchase>) purchased) {
                        String productId = purchase2.productId;

                        AdsHolder.purchases.put(productId, purchase2);
                    }
                }
                BillingHelper.detailsLoaded = true;
                if (c != null)
                    c.onComplete(true);
                break;
            default:
                c = callback;
                if (billingResult.responseCode == 0) {
                    for(Purchase purchase2 : (ArrayList<Purchase>) purchased) {
                        String productId = purchase2.productId;

                        AdsHolder.purchases.put(productId, purchase2);
                    }
                }
                BillingHelper.detailsLoaded = true;
                if (c != null)
                    c.onComplete(true);
                break;
        }
    }

    /**
     * Same steps as querySubscriptions, with primary set to "inapp" and a result instance of type
     * 1.
     */
    private void queryInApp(boolean success) {
        String[] productIds = skus;

        ResultCallback c = callback;

        if (success) {
            synchronized (AdsHolder.lock) {
                if (AdsHolder.billingClient != null && AdsHolder.billingClient.isReady()) {
                    ArrayList products = new ArrayList<>();
                    for(String productId : productIds) {
                        AdapterHolder pb = new AdapterHolder(1, 0);
                        pb.primary = "inapp";
                        pb.secondary = productId;
                        products.add(pb.build());
                    }
                    PurchaseList p = new PurchaseList(0);
                    p.setProducts(products);

                    PurchaseParams params = new PurchaseParams(p);
                    AdsHolder.billingClient.queryProductDetails(params, new InAppPurchaseQuery(productIds, c, 1));
                }
            }
        }
        else if (c != null)
            c.onComplete(false);
    }
}
