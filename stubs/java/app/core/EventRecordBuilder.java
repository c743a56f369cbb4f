// Stand-in for the transport runtime's builder of where events go: a backend name and extras.
package app.core;

public class EventRecordBuilder {
    public String transport;
    public byte[] payload;

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public EventRecord build() {
        return new EventRecord(transport, payload);
    }
}
