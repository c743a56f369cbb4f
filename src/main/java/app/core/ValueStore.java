/*
 * Map of names to doubles; the synchronized addKey sets or resets a name to 0.0.
 */
package app.core;

import java.util.HashMap;

public final class ValueStore {
    public final HashMap values = new HashMap();

    public final synchronized void addKey(String str) {
        values.put(str, (double) 0.0f);
    }
}
