// Stand-in for the transport runtime's factory of transports for one destination.
package app.core;

import java.util.Set;

public class EventDelivery {
    public final Set encodings;
    public final TransportContext destination;
    public final EventComponent runtime;

    public EventDelivery(Set encodings, TransportContext destination, EventComponent runtime) {
        this.encodings = encodings;
        this.destination = destination;
        this.runtime = runtime;
    }

    /** Generic so that it fits the sink type its caller stores; the runtime has no backend to send to. */
    public <T> T createTransport(Encoding encoding) {
        throw new UnsupportedOperationException("No transport backend in this app");
    }
}
