// Stand-in for Play Billing's QueryProductDetailsParams: the members this app's code calls.
package app.core;

import java.util.ArrayList;

public class PurchaseParams {
    public final ArrayList products;

    public PurchaseParams(PurchaseList builder) {
        products = builder.products;
    }
}
