// Stand-in for Play Billing's QueryProductDetailsParams.Product, built from its builder (an AdapterHolder of kind 1): a type only, as the stand-in store reads no product.
package app.core;

public class ProductQuery {
    public ProductQuery(Object builder) {
    }
}
