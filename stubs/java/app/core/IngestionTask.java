// Stand-in for Play Core's ingestion job, run on the ingester's executor.
package app.core;

import java.util.List;

public class IngestionTask implements Runnable {
    public final Ingester ingester;
    public final List hits;
    public final IngestionCallback callback;

    public IngestionTask(Ingester ingester, List hits, IngestionCallback callback) {
        this.ingester = ingester;
        this.hits = hits;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
