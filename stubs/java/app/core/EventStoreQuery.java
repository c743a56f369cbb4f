// Stand-in for the transport runtime's query run in an event-store transaction.
package app.core;

public class EventStoreQuery {
    public final EventStore store;
    public final RequestSpec spec;
    public final int kind;

    public EventStoreQuery(EventStore store, RequestSpec spec, int kind) {
        this.store = store;
        this.spec = spec;
        this.kind = kind;
    }
}
