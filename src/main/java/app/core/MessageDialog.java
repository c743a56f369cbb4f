/*
 * Shows a message with one OK button through DialogBuilder and tells the listener when the dialog
 * is dismissed, passing true however it was closed, so the listener can't tell OK from a cancel.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Tells the user something; the listener hears when it is closed.
 */
public final class MessageDialog {

    public MessageDialog(Activity activity, String message, final ActivityFinishListener listener, boolean cancelable) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener may be null; the dialog is then only informative.
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
        builder.show(true);
    }
}
