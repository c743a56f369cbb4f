package app.core;

import android.content.Context;

/**
 * Frees cached bitmaps (BackgroundJob action 3 calls clean off the main thread).
 */
public abstract class BitmapCleaner {
    public Context context;

    public abstract void clean();
}
