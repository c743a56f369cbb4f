// Stand-in for Play Core's task run when its service disconnects.
package app.core;

public class DisconnectedTask implements Runnable {
    public final ServiceConnectionImpl connection;
    public final int reason;

    public DisconnectedTask(ServiceConnectionImpl connection, int reason) {
        this.connection = connection;
        this.reason = reason;
    }

    @Override
    public void run() {
    }
}
