// Stand-in for Play Billing's ready-made results: the one the purchase queries use.
package app.core;

public class ResultConstants {
    public static final QueryResult NOT_READY = new QueryResult(BillingResult.SERVICE_DISCONNECTED);
}
