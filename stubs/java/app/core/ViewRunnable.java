// Stand-in for an R8-merged view Runnable: kind 1, the one FocusUtils posts, focuses the view and shows the keyboard.
package app.core;

import android.view.View;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 1) {
            FocusUtils.requestFocus(view);
        }
    }
}
