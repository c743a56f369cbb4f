package app.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;

/**
 * Recycles the bitmaps of a drawable cache, except the system's default activity icon, and empties
 * the cache (BackgroundJob's default action, on its own thread). count is the number of cleans
 * started.
 */
public final class BitmapCleanerImpl extends BitmapCleaner {
    public static int count = 0;
    public final HashMap<String, BitmapDrawable> cache;

    public BitmapCleanerImpl(Context context, HashMap<String, BitmapDrawable> cache) {
        this.context = context;
        this.cache = cache;
    }

    @Override
    public void clean() {
        count++;
        new BackgroundJob(-1, this, cache);
    }
}
