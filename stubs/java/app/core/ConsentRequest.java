// Stand-in for Play Billing's QueryPurchasesParams: the members this app's code calls.
package app.core;

public class ConsentRequest {
    public String productType;
}
