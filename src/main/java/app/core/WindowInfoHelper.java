/*
 * Static pass-throughs to WindowInfoTracker.Companion that get or create the tracker for a
 * context, install a decorator applied to trackers obtained afterwards, or reset the decorator.
 */
package app.core;

import android.content.Context;

import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowInfoTrackerDecorator;

public abstract class WindowInfoHelper {

    public static WindowInfoTracker getWindowInfoTracker(Context context) {
        return WindowInfoTracker.Companion.getOrCreate(context);
    }

    public static void overrideDecorator(WindowInfoTrackerDecorator wrapper) {
        WindowInfoTracker.Companion.overrideDecorator(wrapper);
    }

    public static void resetTracker() {
        WindowInfoTracker.Companion.reset();
    }
}
