/*
 * Forwards a finished TaskResult to one listener on that listener's executor, choosing by the
 * constructor used. Kind 0 (completion) handles every task, kind 1 (failure) only unsuccessful
 * ones, and kind 2 (success) only successful ones. Each dispatch checks the listener under the
 * lock, then schedules a TimeoutTask carrying this dispatcher, the task and the code 21, 22 or 23
 * that matches the kind.
 */
package app.core;

import java.util.concurrent.Executor;

public final class CallbackDispatcher implements Callback {
  public final Object lock = new Object();
  public final Executor executor;
  public final Object listener;
  public final int kind;

  /**
   * TaskExecutor is stored in the Executor field, so it must be an Executor.
   */
  public CallbackDispatcher(final TaskExecutor executor, final CompletionListener listener) {
    this.kind = 0;
    this.executor = executor;
    this.listener = listener;
  }

  public CallbackDispatcher(final Executor executor, final FailureListener listener) {
    this.kind = 1;
    this.executor = executor;
    this.listener = listener;
  }

  public CallbackDispatcher(final Executor executor, final SuccessListener listener) {
    this.kind = 2;
    this.executor = executor;
    this.listener = listener;
  }

  public final void dispatch(final TaskResult task) {
    switch (kind) {
      case 0: {
        // The null check holds the lock, but execute runs after it is released, so the executor is
        // never called while the lock is held.
        synchronized (this.lock) {
          if ((CompletionListener) this.listener == null) {
            return;
          }
        }

        this.executor.execute(new TimeoutTask(this, task, 21));
        break;
      }
      case 1: {
        if (!task.isSuccessful()) {
          synchronized (this.lock) {
            if ((FailureListener) this.listener == null) {
              return;
            }
          }

          this.executor.execute(new TimeoutTask(this, task, 22));
        }

        break;
      }
      default: {
        if (task.isSuccessful()) {
          synchronized (this.lock) {
            if ((SuccessListener) this.listener == null) {
              return;
            }
          }

          this.executor.execute(new TimeoutTask(this, task, 23));
        }
      }
    }
  }
}
