/*
 * Unchecked exception that carries a message and an underlying cause.
 */
package app.core;

public final class WrappedRuntimeException extends RuntimeException {
	public WrappedRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
