/*
 * Scheduler that holds its collaborators: executor, backend store, id source, timer and event
 * sink, each fixed at construction. LOG is named after EventRuntime rather than this class, so its
 * output goes to that logger.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class RequestDispatcher implements Scheduler {
  public static final Logger LOG = Logger.getLogger(EventRuntime.class.getName());

  public final Executor executor;
  public final BackendStore store;
  public final IdSource idSource;
  public final EventTimer timer;
  public final EventSink sink;

  public RequestDispatcher(
      Executor executor, BackendStore store, IdSource idSource, EventTimer timer, EventSink sink) {
    this.executor = executor;
    this.store = store;
    this.idSource = idSource;
    this.timer = timer;
    this.sink = sink;
  }
}
