package app.core;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Opens a view's context menu as a popup anchored on the view (Android 7 and later).
 */
public final class ContextMenuCompat {

    private ContextMenuCompat() {
    }

    @TargetApi(24)
    public static boolean showContextMenu(View view) {
        return view.showContextMenu(view.getWidth() / 2f, view.getHeight() / 2f);
    }
}
