package app.core;

/**
 * Told when a step of the billing setup is done, and whether it worked. Implementers give the
 * method under either of its two names; each name calls the other.
 */
public interface ResultCallback {
    default void onComplete(boolean success) {
        initInAppPurchase(success);
    }

    default void initInAppPurchase(boolean success) {
        onComplete(success);
    }
}
