/*
 * One AsyncTask subclass serves three jobs, chosen by callTypeValue. Job 0 saves the log viewer's
 * entries to a file and may share it; job 1 polls the process list for the PID of a dialog's
 * target package. Any other value checks whether the package's external data folder exists and
 * shows or hides a view. obj holds each job's target, while shared and result change meaning per
 * job. doInBackground does the work, onProgressUpdate reports interim values, and onPostExecute
 * hands off to deliverResult.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ccc71.lr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ProcessTask extends AsyncTask {
    public final int callTypeValue;
    public final Object obj;
    /**
     * For job 0 whether to share the saved file, for job 1 whether to search long, for other jobs
     * whether the data folder exists.
     */
    public boolean shared;
    /**
     * For job 0 the saved path or null, for job 1 a ResultNotifier or null, for other jobs the
     * View to show or hide.
     */
    public Object result;

    /**
     * Builds the PID search; longSearch gives 15 tries instead of one.
     */
    public ProcessTask(OpenAppDialog dial, boolean longSearch, ActionCallback callback) {
        this.callTypeValue = 1;
        this.obj = dial;
        this.shared = longSearch;
        this.result = callback;
    }

    /**
     * shared starts false and result null; for job 0 the file is shared only if shared is set
     * before execution.
     */
    public ProcessTask(Object obj, int i) {
        this.callTypeValue = i;
        this.obj = obj;
    }

    @Override // app.core.AsyncTask
    public final Object doInBackground(Object[] params) {
        boolean created;
        switch (this.callTypeValue) {
            case 0:
                // Jobs 0 and 1 both run saveLogOrFindPid, which branches on the type again.
                saveLogOrFindPid();
                return null;
            case 1:
                saveLogOrFindPid();
                return null;
            default:
                // params must be a View array, and its first item is the view whose visibility
                // deliverResult sets.
                this.result = ((View[]) params)[0];
                OpenAppDialog openAppDialog = (OpenAppDialog) this.obj;
                StringBuilder sb = new StringBuilder();
                sb.append("/sdcard/Android/data/");
                sb.append(openAppDialog.targetPackage);
                created = DisplayUtils.getFile(sb.toString()).exists();
                this.shared = created;
                return null;
        }
    }

    @Override // app.core.AsyncTask
    public final void onPostExecute(Object taskResult) {
        switch (this.callTypeValue) {
            case 0:
                deliverResult();
                return;
            case 1:
                deliverResult();
                return;
            default:
                deliverResult();
                return;
        }
    }

    @Override // app.core.AsyncTask
    public final void onProgressUpdate(Object[] values) {
        int i = this.callTypeValue;
        Object target = this.obj;
        switch (i) {
            case 0:
                // values is the one-item array published after writing: the saved path, or null
                // when writing failed.
                String[] strArr = (String[]) values;
                SplitTaskHandler splitTaskHandler = (SplitTaskHandler) target;
                Activity activity = ((LogViewerFragment) splitTaskHandler._target).getActivity();
                // A gone or finishing activity gets no toast.
                if (activity != null && !activity.isFinishing()) {
                    String str = strArr[0];
                    if (str != null) {
                        Toast.makeText(activity, ((LogViewerFragment) splitTaskHandler._target).getResources().getString(R.string.text_log_saved) + " " + str, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CommonUtils.showToast(activity, R.string.text_storage_issue);
                    return;
                }
                return;
            case 1:
                Integer[] numArr = (Integer[]) values;
                OpenAppDialog openAppDialog = (OpenAppDialog) target;
                // The PID is stored even without a notifier; deliverResult later treats 0 as not
                // found.
                openAppDialog.logPid = numArr[0];
                if (this.result == null) {
                    return;
                }
                Log.d("3c.ui", "Found PID " + openAppDialog.logPid + " for package " + openAppDialog.targetPackage);
                ((ResultNotifier) this.result).notifyResult(true);
                return;
            default:
                return;
        }
    }

    public final Void saveLogOrFindPid() {
        int i = this.callTypeValue;
        Object target = this.obj;
        switch (i) {
            case 0:
                SplitTaskHandler splitTaskHandler = (SplitTaskHandler) target;
                ListView listView = ((LogViewerFragment) splitTaskHandler._target).listView;
                ArrayList arrayList = null;
                LogListAdapter adapter;
                // The adapter's list is used when a list view and adapter exist; otherwise a copy
                // of the fragment's entries is used.
                if (listView != null && (adapter = (LogListAdapter) listView.getAdapter()) != null) {
                    arrayList = adapter.entries;
                }
                if (arrayList == null) {
                    // 20000 only presizes the copy.
                    arrayList = new ArrayList(20000);
                    arrayList.addAll(((LogViewerFragment) splitTaskHandler._target).entries);
                }
                // writeLogFile gives back the written path or null.
                this.result = SplitTaskHandler.writeLogFile(splitTaskHandler, arrayList);
                String[] strArr = {(String) this.result};
                publishProgress(strArr);
                // Only a written file is shared, and only when the share button asked for it.
                if (this.result == null) {
                    // Clearing shared on failure guarantees deliverResult only shares a non-null
                    // path.
                    this.shared = false;
                }
                return null;
            default:
                OpenAppDialog openAppDialog = (OpenAppDialog) target;
                ProcessList processList = new ProcessList(openAppDialog.activity2);
                // A long search makes at most 15 scans with 14 sleeps of 100 ms between them;
                // otherwise there is a single scan.
                int attempts = this.shared ? 15 : 1;
                while (true) {
                    // remaining is taken before the check, and attempts adopts it only when a scan
                    // misses. A hit sets attempts to 0 instead, which also skips the sleep.
                    int remaining = attempts - 1;
                    if (attempts <= 0) {
                        break;
                    }
                    synchronized (processList) {
                        // The refresh runs under the list's lock.
                        processList.refresh();
                    }
                    Iterator it = processList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            attempts = remaining;
                            break;
                        }
                        AppEntry next = (AppEntry) it.next();
                        if (next.packageName.equals(openAppDialog.targetPackage)) {
                            // Only the first matching process is published; later ones of the same
                            // package are not checked.
                            Integer[] numArr = {Integer.valueOf(next.pid)};
                            publishProgress(numArr);
                            // found: stop searching
                            attempts = 0;
                            break;
                        }
                    }
                    if (attempts > 0) {
                        SystemClock.sleep(100);
                    }
                }
                if (processList.creationTrace != null) {
                    processList.creationTrace = null;
                }
                return null;
        }
    }

    public final void deliverResult() {
        int i = this.callTypeValue;
        Object target = this.obj;
        switch (i) {
            case 0:
                // shared is true only when sharing was asked for and the file was written, so the
                // path is non-null here.
                if (this.shared) {
                    SplitTaskHandler splitTaskHandler = (SplitTaskHandler) target;
                    FragmentActivity activity = ((LogViewerFragment) splitTaskHandler._target).getActivity();
                    // A screen left before the save ended has no activity to share from.
                    if (activity == null) {
                        return;
                    }
                    Context context = ((LogViewerFragment) splitTaskHandler._target).getAppContext();
                    String str = (String) this.result;
                    Uri fileUri = StorageUtils.getFileUri(context, new File(str));
                    Intent intent = new Intent("android.intent.action.SEND");
                    // Both branches set text/plain, so a null Uri still gets a chooser with an
                    // empty stream extra.
                    if (fileUri != null) {
                        intent.setType("text/plain");
                    } else {
                        intent.setType("text/plain");
                    }
                    intent.putExtra("android.intent.extra.STREAM", fileUri);
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.text_share_using, activity.getString(R.string.app_name)));
                    Intent createChooser = Intent.createChooser(intent, activity.getString(R.string.text_share_with));
                    // A failure to start the chooser is logged and dropped.
                    try {
                        activity.startActivityForResult(createChooser, 0);
                        return;
                    } catch (Exception e) {
                        Log.e("3c.ui", "Failed to share data", e);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                OpenAppDialog openAppDialog = (OpenAppDialog) target;
                // A logPid of 0 means no match was published, so the notifier, if any, is told
                // false; a found PID was already reported in onProgressUpdate.
                if (openAppDialog.logPid == 0 && this.result != null) {
                    Log.d("3c.ui", "PID not found for package " + openAppDialog.targetPackage);
                    ((ResultNotifier) this.result).notifyResult(false);
                    return;
                }
                return;
            default:
                // The view is visible when the data folder exists and gone otherwise, followed by
                // a refresh of the dialog.
                if (this.shared) {
                    ((View) this.result).setVisibility(View.VISIBLE);
                } else {
                    ((View) this.result).setVisibility(View.GONE);
                }
                ((OpenAppDialog) target).postRefresh();
                return;
        }
    }
}
