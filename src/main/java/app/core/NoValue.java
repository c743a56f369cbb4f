/*
 * Serializable marker type that exposes one shared INSTANCE.
 */
package app.core;

import java.io.Serializable;

public final class NoValue implements Serializable {
    public static final NoValue INSTANCE = new NoValue();
}
