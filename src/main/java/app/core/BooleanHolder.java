package app.core;

/**
 * Immutable flag. The ConstructorMarker argument is never used.
 */
public final class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean enabled, ConstructorMarker unused) {
        this.enabled = enabled;
    }
}
