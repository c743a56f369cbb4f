// Stand-in for the transport runtime's uploader: its event store.
package app.core;

public class EventUploader {
    public EventStore eventStore;
}
