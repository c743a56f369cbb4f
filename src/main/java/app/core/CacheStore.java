/*
 * Extends ContextCache with a CacheLoader given 25, and exposes two initially empty public maps
 * for callers to fill.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;

public final class CacheStore extends ContextCache {
    public final HashMap entriesByName = new HashMap();
    public final HashMap entriesById = new HashMap();

    public CacheStore(Context context) {
        super(context, new CacheLoader(25));
    }
}
