package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashSet;

/**
 * Asks a question, shown as soon as it is made; the listener gets true for the positive answer
 * and false for the negative one or a dismissal. A dialog with a type is shown once at a time.
 */
public final class ConfirmDialog implements DialogInterface.OnClickListener {
    public static final HashSet<Integer> shownDialogs = new HashSet<>();

    public ActivityFinishListener finishListener;
    public AlertDialog dialog;

    public ConfirmDialog(Activity activity, int messageId, ActivityFinishListener listener) {
        this(activity, null, activity.getString(messageId), listener, true);
    }

    public ConfirmDialog(Activity activity, String message, ActivityFinishListener listener) {
        this(activity, null, message, listener, true);
    }

    public ConfirmDialog(Activity activity, String message, ActivityFinishListener listener, boolean cancelable) {
        this(activity, null, message, listener, cancelable);
    }

    public ConfirmDialog(Activity activity, DialogType type, int messageId, ActivityFinishListener listener, boolean cancelable) {
        this(activity, type, activity.getString(messageId), listener, cancelable);
    }

    public ConfirmDialog(Activity activity, DialogType type, String message, ActivityFinishListener listener, boolean cancelable) {
        this.finishListener = listener;
        if (type != null && !shownDialogs.add(type.ordinal())) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        builder.setCancelable(cancelable);
        if (type != null) {
            builder.setOnDismissListener(new DialogDismissListener(this, type));
        }
        dialog = builder.show(true);
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The listener hears once: a dismissal after an answer finds it cleared.
        ActivityFinishListener listener = finishListener;
        finishListener = null;
        if (listener != null) {
            listener.onResult(which == DialogInterface.BUTTON_POSITIVE);
        }
    }
}
