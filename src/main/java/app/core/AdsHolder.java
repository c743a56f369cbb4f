package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The billing state shared by the purchase queries: the store client (null until billing is set
 * up, and every query is skipped while it is) and the product details found, by product id.
 * Both are used under lock.
 */
public final class AdsHolder {
    public static final Object lock = new Object();
    public static BillingClient billingClient;
    public static final Map<String, Purchase> purchases = new HashMap<>();
}
