// Stand-in for Play Billing's log-event factory, under the name the service connection gives it.
package app.core;

public class BillingLogEvents extends LogEntries {
}
