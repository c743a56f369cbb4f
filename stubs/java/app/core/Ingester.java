// Stand-in for Play Core's split ingester: the executor its ingestion runs on.
package app.core;

import java.util.concurrent.Executor;

public class Ingester {
    public Executor executor;
}
