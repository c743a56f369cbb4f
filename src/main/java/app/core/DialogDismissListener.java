/*
 * Listener that reacts when a confirm dialog closes. It logs the dismissal, removes the dialog
 * type's ordinal from the static ConfirmDialog.shownDialogs, and tells the owner's finish
 * listener, if any, that there is no result.
 */
package app.core;

import android.content.DialogInterface;
import android.util.Log;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ConfirmDialog owner;
    public final DialogType dialogType;

    public DialogDismissListener(ConfirmDialog owner, DialogType dialogType) {
        this.owner = owner;
        this.dialogType = dialogType;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Log.w("3c.ui", "Dialog " + dialogType + " dismissed");
        ConfirmDialog.shownDialogs.remove(Integer.valueOf(dialogType.ordinal()));
        ActivityFinishListener activityFinishListener = owner.finishListener;
        if (activityFinishListener != null) {
            // A dismissal is reported as a negative result, false.
            activityFinishListener.onResult(false);
        }
    }
}
