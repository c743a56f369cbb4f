package app.core;

import android.content.Context;

import lib3c.ui.settings.activities.lib3c_versioning;

/**
 * Tells the user about an update when made. Kind 1 (the app was replaced): the version history is
 * shown once for the new version, unless the user asked not to be kept informed.
 */
public final class UpdateNotifier {
    public final int kind;
    public final Object source;
    public final Context context;

    public UpdateNotifier(int kind, Object source, Context context) {
        this.kind = kind;
        this.source = source;
        this.context = context;
        if (kind == 1) {
            lib3c_versioning.showVersioning(context, false);
        }
    }
}
