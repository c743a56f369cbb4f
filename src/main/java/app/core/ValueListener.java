package app.core;

public abstract interface ValueListener {
    /**
     * Called with each value delivered to the listener.
     */
    public abstract void onValue(Object value);
}
