/*
 * Runnable whose behaviour is picked by its constructor. Mode 1, from the second constructor,
 * reports progress for the session in three steps and then queues a mode 0 task on the session
 * executor. Mode 0 settles the install: an aborted session gets state 6 with code -6; if an
 * ingester is registered, the hits go to it with an IngestionCallback; otherwise entries and
 * extras are queued as pending and the state becomes 5. The two constructors take their arguments
 * in different orders.
 */
package app.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class SplitInstallTask implements Runnable
{
  public final List entries;
  public final List extras;
  public final List hits;
  public final InstallManager session;
  public final long timeMs;
  
  public final int mode;

  public SplitInstallTask(InstallManager session, List hits, List entries, List extras, long timeMs)
  {
	this.mode = 0;
    this.session = session;
    this.hits = hits;
    this.entries = entries;
    this.extras = extras;
    this.timeMs = timeMs;
  }

  public SplitInstallTask(InstallManager session, long timeMs, ArrayList hits, ArrayList entries, List extras)
  {
	  this.mode = 1;
    this.session = session;
    this.timeMs = timeMs;
    this.hits = hits;
    this.entries = entries;
    this.extras = extras;
  }
  
  public void run()
  {
	switch (this.mode)
	{
		case 0:
		{
			if (this.session.aborted.get())
			{
				this.session.updateState(6, -6, null, null, null, null, null);
			}
			else if (SplitIngestion.ingester.get() != null)
			{
				Ingester ingester = (Ingester) SplitIngestion.ingester.get();
				IngestionCallback callback = new IngestionCallback(this.timeMs, this.session, this.entries, this.extras, this.hits, false);
				if (SplitCompatHolder.instance.get() == null)
				{
					// Checked after the callback is built but before any work is queued, so no
					// IngestionTask runs outside SplitCompat mode.
					throw new IllegalStateException("Ingestion should only be called in SplitCompat mode.");
				}
				ingester.executor.execute(new IngestionTask(ingester, this.hits, callback));
			}
			else
			{
				// With no ingester, the lists are appended to the session's pending lists, and
				// state 5 reports timeMs as both progress and total.
				this.session.pendingEntries.addAll(this.entries);
				this.session.pendingExtras.addAll(this.extras);
				this.session.updateState(5, 0, null, this.timeMs, this.timeMs, null, null);
			}
			return;
		}
		
		default:
		{
			break;
		}
			
	}
    
	// report progress in three steps, then ingest unless the session ended meanwhile
	long l = this.timeMs / 3;
	long l2 = 0L;
	for (int i = 0;; ++i)
	{
		if (i >= 3)
		{
			// After the third step, the same lists go into a mode 0 task through the first
			// constructor, which runs on the session executor.
			this.session.executor.execute(new SplitInstallTask(this.session, hits, entries, extras, timeMs));
			return;
		}
		
		// The step is timeMs / 3, capped at timeMs. For timeMs 900 the steps are 300, 600, 900;
		// for timeMs 10 they are 3, 6, 9 because of integer division.
		l2 = Math.min(this.timeMs, l2 + l);
		this.session.updateState(2, 0, null, l2, timeMs, null, null);
		SystemClock.sleep(InstallManager.progressDelay);
		int j = ((SessionState)this.session.state.get()).status;
		// If the session's status becomes 9, 7 or 6 during a step, the task ends without queuing
		// the ingest step.
		if ((j == 9) || (j == 7) || (j == 6))
		{
			return;
		}
	}
  }

  
}
