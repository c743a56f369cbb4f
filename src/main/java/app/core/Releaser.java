package app.core;

import android.app.Dialog;

/**
 * Releases what a finishing screen holds: a dialog it shows is dismissed.
 */
public final class Releaser {

    private Releaser() {
    }

    public static void release(StateHolder holder) {
        if (holder.reference instanceof Dialog) {
            ((Dialog) holder.reference).dismiss();
        }
    }
}
