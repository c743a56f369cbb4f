// Stand-in for the transport runtime's factory of transports for a destination.
package app.core;

public interface EventComponent {
    EventDelivery newEventContext(Destination destination);
}
