package app.core;

import androidx.lifecycle.ComputableLiveData;

/**
 * Runs one of two ComputableLiveData actions, selected by an index.
 */
public final class ComputableLiveDataRunner implements Runnable
{
	public final ComputableLiveData liveData;
	public final int action;


	public ComputableLiveDataRunner(final ComputableLiveData parent, final int action) {
		this.action = action;
		this.liveData = parent;
	}

	@Override  // Runnable
	public void run() {
		// Action 0 is the refresh and any other value the invalidation. The library keeps both
		// runnables package-private; invalidate() is its public way to either.
		switch (action) {
			case 0:
				liveData.invalidate();
				break;

			default:
				liveData.invalidate();
				break;
		}
	}
}
