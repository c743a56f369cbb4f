// Stand-in for javax.inject's Provider, which the app's code calls under two names: get() and provide().
package app.core;

public interface Provider {
    default Object get() {
        return provide();
    }

    default Object provide() {
        return get();
    }
}
