// Stand-in for the transport runtime's event store. dao and eventsDao are one DAO under two names.
package app.core;

public class EventStore {
    public final EventDao dao = new EventDao();
    public final EventDao eventsDao = dao;

    public Object runInTransaction(Object work) {
        throw new UnsupportedOperationException("No event store in this app");
    }
}
