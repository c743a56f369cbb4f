// Stand-in for two transport runtime records under one name: where events go, and a count of dropped events.
package app.core;

public class EventRecord {
    public final String name;
    public final byte[] payload;
    public final PayloadType reason;
    public final long count;

    public EventRecord(String backendName, byte[] extras) {
        this(backendName, extras, null, 0);
    }

    public EventRecord(String source, PayloadType reason, long count) {
        this(source, null, reason, count);
    }

    private EventRecord(String name, byte[] payload, PayloadType reason, long count) {
        this.name = name;
        this.payload = payload;
        this.reason = reason;
        this.count = count;
    }
}
