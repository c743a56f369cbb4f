// Stand-in for Play Billing's QueryProductDetailsParams builder: the members this app's code calls.
package app.core;

import java.util.ArrayList;

public class PurchaseList {
    public ArrayList products;

    public PurchaseList(int unused) {
    }

    public void setProducts(ArrayList products) {
        this.products = products;
    }
}
