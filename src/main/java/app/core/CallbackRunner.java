/*
 * Runnable that, when run, passes one int to one target chosen by kind. Kind 0 reports a font
 * retrieval failure with value as the reason, and any other kind sets a SideSheetBehavior's state
 * to value.
 */
package app.core;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public CallbackRunner(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // target must match kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(value);
                return;
            default:
                ((SideSheetBehavior) target).setState(value);
                return;
        }
    }
}
