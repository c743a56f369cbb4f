package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;

import ccc71.lr.R;

/**
 * A background job shown by a progress dialog with a title and an icon: the dialog opens when
 * the task starts, its message follows the progress published, and the subclass closes it with
 * dismissProgress from onPostExecute. Subclasses do their work in doInBackground().
 */
public abstract class ProgressTask extends AsyncTask {
    public final Activity activity;
    public final String title;
    public final int icon;
    public final boolean cancellable;
    public final boolean indeterminate;
    public AlertDialog progressDialog;

    public ProgressTask(Activity activity, int titleId, int icon, boolean cancellable) {
        this(activity, activity.getString(titleId), icon, cancellable, true);
    }

    /**
     * A cancellable dialog can be sent away with back; the task goes on without it.
     */
    public ProgressTask(Activity activity, String title, int icon, boolean cancellable, boolean indeterminate) {
        this.activity = activity;
        this.title = title;
        this.icon = icon;
        this.cancellable = cancellable;
        this.indeterminate = indeterminate;
    }

    /**
     * The work, off the main thread.
     */
    public abstract void doInBackground();

    @Override
    public final Object doInBackground(Object... params) {
        doInBackground();
        return null;
    }

    @Override
    public void onPrepare() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            ProgressBar bar = new ProgressBar(activity);
            bar.setIndeterminate(indeterminate);
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setTitle(title);
            builder.setIcon(icon);
            builder.setMessage(R.string.text_preparing);
            builder.setView(bar);
            builder.setCancelable(cancellable);
            progressDialog = builder.show(true);
        } catch (Exception e) {
            Log.w("3c.ui", "Cannot show progress for " + title, e);
        }
    }

    /**
     * The first value published is shown as the dialog's message.
     */
    @Override
    public void onProgressUpdate(Object... params) {
        if (progressDialog != null && params != null && params.length != 0) {
            progressDialog.setMessage(String.valueOf(params[0]));
        }
    }

    public void dismissProgress() {
        AlertDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the window went away with its activity
            }
        }
    }
}
