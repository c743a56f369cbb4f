/*
 * Checked exception for validation failures, built with a message and optionally a cause.
 */
package app.core;

public final class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
