package app.core;

/**
 * Told whether an awaited event happened.
 */
public class BillingEventFactory {
}
