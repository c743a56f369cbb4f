package app.core;

import android.view.View;

import ccc71.lr.R;

/**
 * Hears how an action of the open-app dialog went; code says which: 0, 9, 10 a folder opened in
 * the explorer, 1 the app launched for its log and 2 its log, once its pid is looked up, 3 its
 * details, 4 the pid found for the logcat button, 5, 6, 7 the companion apps. Apart from code 4,
 * the dialog closes once the action is done.
 */
public final class ActionCallback extends ResultNotifier {
    public final OpenAppDialog dialog;
    public final int code;

    public ActionCallback(OpenAppDialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onResult(boolean ok) {
        switch (code) {
            case 1:
            case 2:
                if (ok) {
                    dialog.openLogViewer(dialog.logPid);
                } else {
                    CommonUtils.showToast(dialog.activity, R.string.text_op_failed);
                }
                dialog.dismiss();
                break;
            case 4:
                // The pid is known now, so the logcat button can open the log.
                View button = dialog.findViewById(R.id.button_logcat);
                if (ok && button != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(dialog);
                }
                break;
            case 0:
            case 9:
            case 10:
                if (!ok) {
                    CommonUtils.showToast(dialog.activity, R.string.text_op_failed);
                }
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
