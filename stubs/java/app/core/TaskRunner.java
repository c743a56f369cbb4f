// Stand-in for the transport runtime's start-up work and the executor it runs on.
package app.core;

import java.util.concurrent.Executor;

public class TaskRunner implements Runnable {
    public Executor executor;

    /** Schedules the stored events; this stand-in stores none. */
    @Override
    public void run() {
    }
}
