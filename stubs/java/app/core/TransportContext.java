// Stand-in for the transport runtime's TransportContext (where events go: a backend name and extras) and its builder.
package app.core;

public class TransportContext {
    public final String name;
    public final byte[] payload;

    public TransportContext(String backendName, byte[] extras) {
        this.name = backendName;
        this.payload = extras;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public String transport;
        public byte[] payload;

        public void setTransport(String transport) {
            this.transport = transport;
        }

        public TransportContext build() {
            return new TransportContext(transport, payload);
        }
    }
}
