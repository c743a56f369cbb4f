/*
 * Completes the owned Task once, with either a result or an exception. The first call wins under
 * the task's lock; later calls return silently.
 */
package app.core;

public final class TaskCompletion
{
	public final Task task = new Task();

	public final void setException(Exception e)
	{
		Task task = this.task;
		synchronized (task.lock)
		{
			if (task.complete)
			{
				return;
			}

			task.complete = true;
			task.error = e;
		}

		// Listeners are notified only after the lock is released, so their code never runs while
		// the lock is held.
		task.listeners.onComplete(task);
	}

	public final void setResult(Object value)
	{
		Task task = this.task;
		synchronized (task.lock)
		{
			if (task.complete)
			{
				return;
			}

			task.complete = true;
			task.result = value;
		}

		task.listeners.onComplete(task);
	}
}
