package app.core;

/**
 * A basic emitter.
 */
public interface Emitter {

    /**
     * Receives one value per call together with the caller's continuation.
     */
    Object emit(Object value, Continuation continuation);
}
