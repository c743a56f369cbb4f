package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Builds alert dialogs in the app's dialog theme.
 */
public final class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context, UiUtils.getDialogThemeStyle());
    }

    /**
     * Shows the dialog; themed also gives its views the app's font sizes and its title the
     * usage colour.
     */
    public AlertDialog show(boolean themed) {
        AlertDialog dialog = show();
        if (themed && dialog.getWindow() != null) {
            UiUtils.themeDialogTitle(getContext(), dialog);
            UiUtils.themeViews(getContext(), (ViewGroup) dialog.getWindow().getDecorView());
        }
        return dialog;
    }
}
