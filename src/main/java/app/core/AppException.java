package app.core;

/**
 * Java exception for App contained errors
 */
@SuppressWarnings("serial")
public final class AppException extends RuntimeException
{
	/**
	 * Unchecked, so callers need not declare it.
	 */
	public AppException(final String message) {
		super(message);
	}

	/**
	 * The cause's stack trace is kept as the chained cause.
	 */
	public AppException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
