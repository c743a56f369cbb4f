// Stand-in for Play Billing's BillingResult, under the name the purchase queries give it.
package app.core;

public class QueryResult extends BillingResult {
    public QueryResult(int responseCode) {
        super(responseCode);
    }
}
