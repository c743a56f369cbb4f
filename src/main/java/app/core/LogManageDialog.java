package app.core;

import android.app.Activity;
import android.view.View;

import ccc71.lr.R;

import lib3c.lib3c_root;

/**
 * The manage dialog of a log screen: save the shown log to a file in the log folder, share it,
 * load a saved log, or reset the log. listener holds the log screen (a SplitTaskHandler of kind 9).
 */
public final class LogManageDialog extends ThemedDialog implements View.OnClickListener {
    public SplitTaskHandler listener;

    public LogManageDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        LogViewerFragment fragment = (LogViewerFragment) listener._target;
        if (id == R.id.button_savelog || id == R.id.button_share) {
            ProcessTask task = new ProcessTask(listener, 0);
            task.shared = id == R.id.button_share;
            task.execute();
        } else if (id == R.id.text_load) {
            FileChooserDialog chooser = new FileChooserDialog(activity, activity.getString(R.string.text_select_path),
                    fragment.getLogDirectory(), false, new FileChoiceListener(listener, 0));
            chooser.show();
        } else if (id == R.id.button_reset) {
            // The screen is emptied; its reader goes on with what the log gets after the reset.
            // Only the logcat, kernel and Xposed screens offer the button.
            fragment.clearEntries();
            if (fragment instanceof LogReaderFragment) {
                new BackgroundJob(fragment, 0);
            } else if (fragment instanceof KernelLogFragment) {
                runAsRoot(CommonUtils.findBinary("dmesg") + " -c");
            } else if (fragment instanceof XposedLogFragment) {
                // The log may be in either folder (see LogTailReader).
                String path = XposedLogReader.LOG_PATH;
                runAsRoot("for f in " + lib3c_root.quote(path) + " " + lib3c_root.quote(path.replace("/data/user_de/0", "/data/data"))
                        + "; do [ -f \"$f\" ] && : > \"$f\"; done");
            }
        }
        dismiss();
    }

    private static void runAsRoot(final String command) {
        new Thread(() -> lib3c_root.runScript(15000, command, true)).start();
    }
}
