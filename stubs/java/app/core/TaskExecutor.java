// Stand-in for Play Core's task executor type: an Executor.
package app.core;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
