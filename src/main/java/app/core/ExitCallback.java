/*
 * Ends the process with exit status 0 on any finish result, ok or not.
 */
package app.core;

final public class ExitCallback implements ActivityFinishListener {
	@Override
	public void onResult(boolean ok) {
		System.exit(0);
	}
}
