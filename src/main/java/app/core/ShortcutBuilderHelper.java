package app.core;

import android.content.Context;
import android.content.pm.ShortcutInfo;

/**
 * Makes the launcher shortcut builders (API 25 and later) for the shortcut chooser.
 */
public final class ShortcutBuilderHelper {

    private ShortcutBuilderHelper() {
    }

    /**
     * Nothing has to be set up before a builder is made.
     */
    public static void prepare() {
    }

    public static ShortcutInfo.Builder newBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
