package app.core;

public final class SwitchTask implements Callable2 {
    public final int callTypeValue;
    public final EventUploader callTypes;
    public final RequestSpec requestSpec;

    public SwitchTask(EventUploader type, RequestSpec spec, int value) {
        this.callTypeValue = value;
        this.callTypes = type;
        this.requestSpec = spec;
    }

    @Override
    public final Object execute() {
        switch (this.callTypeValue) {
            case 0:
                EventStore dao = (EventStore) this.callTypes.eventStore;
                dao.getClass();
                Boolean isEmpty = (Boolean) dao.runInTransaction(new EventStoreQuery(dao, this.requestSpec, 1));
                isEmpty.getClass();
                return isEmpty;
            default:
                EventStore store = (EventStore) this.callTypes.eventStore;
                store.getClass();
                return (Iterable) store.runInTransaction(new EventStoreQuery(store, this.requestSpec, 0));
        }
    }
}
