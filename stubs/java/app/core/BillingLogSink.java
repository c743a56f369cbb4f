// Stand-in for the transport that Play Billing's logger sends its events through: the members this app's code calls.
package app.core;

public interface BillingLogSink {
    void log(Event event);
}
