// Stand-in for Play Billing's ready-made results: the one the service connection uses.
package app.core;

public class BillingResponses {
    public static final BillingResponse connectionLost = new BillingResponse(BillingResult.SERVICE_DISCONNECTED);
}
