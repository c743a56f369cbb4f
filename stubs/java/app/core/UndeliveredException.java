// Stand-in for kotlinx.coroutines' UndeliveredElementException.
package app.core;

public final class UndeliveredException extends RuntimeException {

    public UndeliveredException(String message, Throwable cause) {
        super(message, cause);
    }
}
