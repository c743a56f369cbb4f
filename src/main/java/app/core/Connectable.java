package app.core;

/**
 * Something that reports whether it is connected
 */
public interface Connectable {
	/**
	 * Reports the state at the moment of the call; nothing here signals changes.
	 */
	boolean isConnected() ;
}
