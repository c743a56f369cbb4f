// Stand-in for Play Core's asset-pack state sync: its storage and the providers of its service and executor.
package app.core;

public class PackStateSync {
    public PackStorage storage;
    public LazyProvider serviceProvider;
    public LazyProvider executorProvider;
}
