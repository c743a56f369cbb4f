package app.core;

public final class ActiveState implements StateMarker {
    /**
     * A single shared instance. toString gives "Active" for logs.
     */
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
