package app.core;

import android.app.Dialog;
import android.content.DialogInterface;

import ccc71.lr.R;

import lib3c.ui.shortcuts.lib3c_shortcut_create;

/**
 * What happens when a dialog is done. Kind 19, on dismissal of the shortcut chooser's (target)
 * IconThemeDialog: the chooser takes the colour picked and redraws its edit button and list; it
 * saves the colour when it closes. Kind 17, on the result of the open-app dialog's (target) version
 * backup dialog: once a backup was opened, the open-app dialog is closed too.
 */
public final class DismissAction implements DialogInterface.OnDismissListener, ActivityFinishListener {
    public final Object target;
    public final int kind;

    public DismissAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 19) {
            lib3c_shortcut_create chooser = (lib3c_shortcut_create) target;
            chooser.iconTheme = ((IconThemeDialog) dialog).color;
            chooser.editButton.setImageDrawable(UiSettings.tintDrawable(chooser, UiSettings.isLightTheme() ? R.drawable.ic_action_edit_light : R.drawable.ic_action_edit, chooser.iconTheme));
            chooser.onIconStyleChanged(null, chooser.iconStyle);
        }
    }

    @Override
    public void onResult(boolean done) {
        if (kind == 17 && done) {
            ((Dialog) target).dismiss();
        }
    }
}
