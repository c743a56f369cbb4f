package app.core;

/**
 * Told whether an awaited event happened.
 */
public class BillingEventFactory {

    public static final Object NO_DECISION = new TaggedText("NO_DECISION");
}
