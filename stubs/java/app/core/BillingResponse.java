// Stand-in for Play Billing's BillingResult, under the name the service connection gives it.
package app.core;

public class BillingResponse extends BillingResult {
    public BillingResponse(int responseCode) {
        super(responseCode);
    }
}
