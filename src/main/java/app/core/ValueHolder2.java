package app.core;

public final class ValueHolder2 {
    /**
     * Set once in the constructor. The constructor does not check for null.
     */
    public final Resource value;

    public ValueHolder2(Resource resource) {
        value = resource;
    }
}
