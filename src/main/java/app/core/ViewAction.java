package app.core;

import android.view.View;

/**
 * Work on a view, posted to the main thread; kind 2 gives a menu item view the context-menu
 * background.
 */
public final class ViewAction implements Runnable {
    public final int kind;
    public final View view;

    public ViewAction(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 2) {
            UiUtils.applyContextMenuBackground(view);
        }
    }
}
