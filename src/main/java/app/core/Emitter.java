package app.core;

import app.core.V2;

/**
 * A basic emitter.
 */
public interface Emitter {

    /**
     * Receives one value per call together with the caller's V2 continuation.
     */
    Object emit(Object value, V2 continuation);
}
