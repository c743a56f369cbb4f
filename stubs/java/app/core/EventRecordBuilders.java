// Stand-in for the transport runtime's factory of EventRecord builders.
package app.core;

public class EventRecordBuilders {
    public static EventRecordBuilder newBuilder() {
        return new EventRecordBuilder();
    }
}
