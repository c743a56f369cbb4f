// Stand-in for Play Core's fake split-install session: the fields and update EventIngestTask uses.
package app.core;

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

    public void updateState(int status, int errorCode, Integer sessionId, Long bytesDone, Long bytesTotal,
            List moduleNames, List languages) {
        SessionState next = new SessionState();
        next.status = status;
        state.set(next);
    }
}
