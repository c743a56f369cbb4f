/*
 * Runs as a ProgressTask: doInBackground moves each file into destination, publishing its name as
 * progress and setting failed on any miss, then onPostExecute closes the progress and shows one
 * failure toast for the whole batch.
 */
package app.core;

import android.app.Activity;
import android.util.Log;

import ccc71.lr.R;

import java.util.ArrayList;

/**
 * Moves files into a folder, each under its own name: a rename where possible, else a copy
 * followed by the removal of the original.
 */
public final class MoveTask extends ProgressTask {
    public final ArrayList<VirtualFile> files;
    public final VirtualFile destination;
    public boolean failed;

    public MoveTask(Activity activity, String title, ArrayList<VirtualFile> files, VirtualFile destination) {
        super(activity, title, R.drawable.clear, true, true);
        this.files = files;
        this.destination = destination;
    }

    @Override
    public void doInBackground() {
        for (VirtualFile file : files) {
            publishProgress(file.getName());
            FileBase target = DisplayUtils.getFileIn(destination.getPath(), file.getName());
            // The copy runs only when the rename fails, and the delete only when the copy
            // succeeded, so a failed copy leaves the original in place.
            if (!file.renameTo(target) && !(file.copyTo(target) && ((FileBase) file).delete())) {
                Log.w("3c.ui", "Failed to move " + file.getPath() + " to " + target.getPath());
                // A failure doesn't stop the loop; the remaining files are still tried.
                failed = true;
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        dismissProgress();
        if (failed) {
            CommonUtils.showToast(activity, R.string.text_op_failed);
        }
    }
}
