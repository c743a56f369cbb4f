/*
 * Immutable wrapper around a non-null payload, with value equality on that payload. The priority
 * is always Priority.DEFAULT and toString reports the code as null.
 */
package app.core;

public final class Event {
    public final Object payload;

    public Event(Object payload) {
        // Rejecting null here lets equals, hashCode and toString use the payload without checks.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Event) {
            Event event = (Event) obj;
            if ((payload.equals(event.payload) && Priority.DEFAULT.equals(Priority.DEFAULT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((1000003 * 1000003 ^ payload.hashCode()) * 1000003) ^ Priority.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + payload + ", priority=" + Priority.DEFAULT + "}";
    }
}
