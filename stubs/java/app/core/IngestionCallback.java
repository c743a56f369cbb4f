// Stand-in for Play Core's callback of an ingestion: what it reports back to the session.
package app.core;

import java.util.List;

public class IngestionCallback {
    public final long timeMs;
    public final InstallManager session;
    public final List entries;
    public final List extras;
    public final List hits;
    public final boolean flag;

    public IngestionCallback(long timeMs, InstallManager session, List entries, List extras, List hits, boolean flag) {
        this.timeMs = timeMs;
        this.session = session;
        this.entries = entries;
        this.extras = extras;
        this.hits = hits;
        this.flag = flag;
    }
}
