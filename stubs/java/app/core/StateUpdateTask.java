// Stand-in for Play Core's task that posts a session state change of the fake manager.
package app.core;

public class StateUpdateTask implements Runnable {
    public final InstallManager manager;
    public final SplitSessionInfo session;
    public final int status;
    public final int value;

    public StateUpdateTask(InstallManager manager, SplitSessionInfo session, int status, int value) {
        this.manager = manager;
        this.session = session;
        this.status = status;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
