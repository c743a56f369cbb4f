package app.core;

/**
 * Receives the outcome of a request: its data, and whether it succeeded.
 */
public interface ConsentCallback {
    void onResult(Object data, boolean ok);
}
