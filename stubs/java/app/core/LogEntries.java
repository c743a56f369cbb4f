// Stand-in for Play Billing's log-event factory: the members this app's code calls.
package app.core;

public class LogEntries {
    /** A log entry for a failed operation: why, which operation, and the store's answer. */
    public static Object create(int reason, int operation, BillingResult result) {
        return "reason " + reason + ", operation " + operation + ", response " + result.responseCode;
    }
}
