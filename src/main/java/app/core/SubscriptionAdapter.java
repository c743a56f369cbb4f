package app.core;

/**
 * The rows of the subscriptions dialog.
 */
public final class SubscriptionAdapter {
    public SubscriptionDialog dialog;
}
