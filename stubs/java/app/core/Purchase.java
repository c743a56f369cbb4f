// Stand-in for Play Billing's Purchase and ProductDetails, which this app's code reads alike: the members it calls.
package app.core;

public class Purchase {
    public final String productId;
    public final String title;
    public final String price;
    public final String description;

    public Purchase(String productId, String title, String price, String description) {
        this.productId = productId;
        this.title = title;
        this.price = price;
        this.description = description;
    }
}
