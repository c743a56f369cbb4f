// Stand-in for Play Core's fake split-install manager: the handler and logger NativeProcessHolder uses, and the
// session fields and update SplitInstallTask uses.
package app.core;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class InstallManager {
    public static long progressDelay;

    public final AtomicBoolean aborted = new AtomicBoolean();
    public final List pendingEntries = new ArrayList();
    public final List pendingExtras = new ArrayList();
    public final AtomicReference state = new AtomicReference(new SessionState());
    public Executor executor;
    public Handler handler;
    public PlayLogger logger;

    public void updateState(int status, int errorCode, Integer sessionId, Long bytesDone, Long bytesTotal,
            List moduleNames, List languages) {
        SessionState next = new SessionState();
        next.status = status;
        state.set(next);
    }
}
