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
		// Action 0 runs a. Any other value, including negative numbers, runs b.
		switch (action) {
			case 0:
				ComputableLiveData.a(liveData);
				break;

			default:
				ComputableLiveData.b(liveData);
				break;
		}
	}
}
