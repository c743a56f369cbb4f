package app.core;

public final class EventStoreTask implements Callable2 {
    public final int kind;
    public final EventUploader uploader;
    public final RequestSpec requestSpec;

    public EventStoreTask(EventUploader uploader, RequestSpec spec, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.requestSpec = spec;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                EventStore eventStore = this.uploader.eventStore;
                eventStore.getClass();
                Boolean isEmpty = (Boolean) eventStore.runInTransaction(new EventStoreQuery(eventStore, this.requestSpec, 1));
                isEmpty.getClass();
                return isEmpty;
            default:
                EventStore store = this.uploader.eventStore;
                store.getClass();
                return (Iterable) store.runInTransaction(new EventStoreQuery(store, this.requestSpec, 0));
        }
    }
}
