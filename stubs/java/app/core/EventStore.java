// Stand-in for the transport runtime's event store: its events table and its transactions.
package app.core;

public class EventStore {
    public final EventDao eventsDao = new EventDao();

    public Object runInTransaction(Object work) {
        throw new UnsupportedOperationException("No event store in this app");
    }
}
