// Stand-in for Play Core's service connection manager: its logger and the handler its work runs on.
package app.core;

import android.os.Handler;

public class ServiceManager {
    public PlayLogger logger;
    public Handler handler;

    public Handler getHandler() {
        return handler;
    }
}
