/*
 * Receives service connect and disconnect callbacks, logs each through the manager's logger, and
 * posts a follow-up task to the manager's handler: a ConnectedTask carrying the binder, or a
 * DisconnectedTask. The follow-up work therefore runs on that handler's thread, after the callback
 * returns.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceManager manager;

    public ServiceConnectionImpl(ServiceManager manager) {
        this.manager = manager;
    }

    @Override  // ServiceConnection
    public final void onServiceConnected(ComponentName name,
        IBinder binder) {

        manager.logger.d("ServiceConnectionImpl.onServiceConnected(%s)", name);

        // The binder is handed to the task exactly as received from the callback.
        Runnable r = new ConnectedTask(this, binder);

        manager.getHandler().post(r);
    }

    @Override  // ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {

        manager.logger.d("ServiceConnectionImpl.onServiceDisconnected(%s)", name);

        Runnable r = new DisconnectedTask(this, 1);

        manager.getHandler().post(r);
    }
}
