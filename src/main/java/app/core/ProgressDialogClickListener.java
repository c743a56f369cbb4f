/*
 * Responds to a progress dialog button by closing the dialog, finishing the activity and reporting
 * an outcome through the activity's service connection.
 */
package app.core;

import android.content.DialogInterface;

import core.ServiceHandler;

import lib3c.ui.progress.lib3c_ui_progress;

/**
 * Whichever button is pressed, the dialog is dismissed and the activity finished. resultCode 0
 * reports BACKGROUND to serviceConnection; any other value reports CANCEL.
 */
public final class ProgressDialogClickListener implements DialogInterface.OnClickListener {
    public final lib3c_ui_progress activity;
    public final int resultCode;

    public ProgressDialogClickListener(lib3c_ui_progress activity, int resultCode) {
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // resultCode is fixed when the listener is built, so the button index passed as which has
        // no effect on the outcome.
        switch (resultCode) {
            case 0:
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                    // Clearing the field keeps later code that checks activity.dialog from
                    // dismissing the same dialog again.
                    activity.dialog = null;
                }
                activity.finish();
                // Zero for both animation resources finishes the activity without an exit
                // transition.
                activity.overridePendingTransition(0, 0);
                if (activity.serviceConnection != null) activity.serviceConnection.finishWithResult(ServiceHandler.BACKGROUND);
                break;
            default:
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                    activity.dialog = null;
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
                if (activity.serviceConnection != null) activity.serviceConnection.finishWithResult(ServiceHandler.CANCEL);
        }
    }
}
