package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Immutable flag. The DefaultConstructorMarker argument is never used.
 */
public final class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean enabled, DefaultConstructorMarker unused) {
        this.enabled = enabled;
    }
}
