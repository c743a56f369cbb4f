// Stand-in for a library cache bound to a context and a loader.
package app.core;

import android.content.Context;

public class ContextCache {
    public final Context context;
    public final CacheLoader loader;

    public ContextCache(Context context, CacheLoader loader) {
        this.context = context;
        this.loader = loader;
    }
}
