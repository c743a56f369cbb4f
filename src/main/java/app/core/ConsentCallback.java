package app.core;

/**
 * Receives the outcome of a request: its data, and whether it succeeded.
 */
public interface ConsentCallback {
    void onResult(Object data, boolean ok);

    /** Library role: a fixed-value provider of the transport runtime's dependency graph. */
    Provider PROVIDER = new ConstantProviders();
}
