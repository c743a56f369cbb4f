/*
 * Lists a package's backups through LogParser and shows their names in a list dialog whose clicks
 * come back to onClick. The sorted backups array is kept between show and onClick, so a clicked
 * position maps back to its file. When LogParser gives no list, a toast is shown, the listener
 * hears false, and no dialog opens. An empty list is not caught here.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import ccc71.lr.R;

import java.util.Arrays;

/**
 * Lists the backups kept for a package, newest name first; picking one opens it in the explorer.
 * onDoneListener hears whether one was opened.
 */
public final class BackupDialog implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String packageName;
    public ActivityFinishListener onDoneListener;
    public VirtualFile[] backups;

    public BackupDialog(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void show() {
        backups = new LogParser().listFiles(packageName);
        if (backups == null) {
            CommonUtils.showToast(activity, R.string.text_not_available);
            if (onDoneListener != null) {
                onDoneListener.onResult(false);
            }
            return;
        }
        // Comparing second to first gives descending order, so names "a" and "b" come out as "b",
        // "a".
        Arrays.sort(backups, (first, second) -> second.getName().compareTo(first.getName()));
        String[] names = new String[backups.length];
        for (int i = 0; i < backups.length; i++) {
            names[i] = backups[i].getName();
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(packageName);
        builder.setItems(names, this);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show(true);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes names built from this same sorted array, so it picks the backup that was
        // shown; the listener is passed on to the explorer.
        DisplayUtils.openExplorer(activity, backups[which], onDoneListener);
    }
}
