package app.core;

import android.app.Activity;

/**
 * The subscriptions dialog: the activity it shows in, and the one purchases start from.
 */
public final class SubscriptionDialog {
    public Activity activity;
    public Activity billing;
}
