/*
 * Handles main-thread messages for one of two screens, chosen by constructor: mode 0 feeds a log
 * viewer fragment and mode 1 drives a progress activity. The target is held through a
 * WeakReference, so the handler doesn't keep it alive. A message is dropped once the target has
 * been collected or, for the activity, is finishing. In mode 0 the message content is ignored:
 * each message drains the lines buffered in the fragment's LogBuffer, trims stored entries and
 * hands new ones to the list adapter. In mode 1, message 1 closes the activity and message 3
 * copies values from the message's bundle into it.
 */
package app.core;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import ccc71.lr.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib3c.ui.progress.lib3c_ui_progress;

public final class UiMessageHandler extends Handler {
    public final WeakReference target;
    public final int mode;

    public UiMessageHandler(LogViewerFragment logViewerFragment) {
        super(Looper.getMainLooper());
        mode = 0;
        target = new WeakReference(logViewerFragment);
    }

    public UiMessageHandler(lib3c_ui_progress progressActivity) {
        super(Looper.getMainLooper());
        mode = 1;
        target = new WeakReference(progressActivity);
    }

    @Override
    public final void handleMessage(Message msg) {
        LogBuffer reader;
        switch(mode) {
            case 0:
                LogViewerFragment fragment = (LogViewerFragment) this.target.get();
                // Nothing happens until the fragment has its list view and its log reader.
                if (fragment != null && fragment.listView != null && fragment.logReader != null) {
                    // Read new lines
                    reader = fragment.logReader;
                    ArrayList<String> newLines;
                    // The reader's list is taken and emptied under its lock, so each line is handled only once.
                    synchronized (reader.lines) {
                        newLines = new ArrayList<>(reader.lines);
                        reader.lines.clear();
                    }

                    // Stop spinner
                    if (fragment.loading) {
                        // loading is cleared, so only the first batch hides the progress
                        // indicator.
                        fragment.loading = false;
                        fragment.container.findViewById(R.id.progress_indicator).setVisibility(View.GONE);
                    }

                    // Remove old entries, this will prevent out of memory
                    int bufferSize = fragment.entries.size();
                    // Entries are capped at 20000. With 19,990 stored and 30 new, the excess is 20
                    // and the 20 oldest go. When the excess reaches the stored count, e.g. 25,000
                    // new against 100 stored, all are cleared; new lines themselves are not cut.
                    if (newLines.size() + bufferSize > 20000) {
                        // Remove old lines
                        bufferSize = newLines.size() + bufferSize - 20000;
                        if (bufferSize < fragment.entries.size()) {
                            while (bufferSize-- > 0) {
                                fragment.entries.remove(0);
                            }
                        } else {
                            fragment.entries.clear();
                        }
                    }

                    // Convert new lines to log entries
                    ArrayList newEntries = new ArrayList<>(20000);
                    while (newLines.size() != 0) {
                        try {
                            // Each line is removed before conversion, so a line that fails is
                            // dropped and the loop goes on. On OutOfMemoryError, clearEntries is
                            // called and a garbage collection requested first.
                            newEntries.add(fragment.addLine(newLines.remove(0)));
                        } catch (OutOfMemoryError e) {
                            Log.e("3c.log_reader", "Out of memory error adding logreader data");
                            fragment.clearEntries();
                            System.gc();
                        } catch (Exception e) {
                            Log.e("3c.log_reader", "Error adding logreader data", e);
                        }
                    }

                    // Add filtered entries to the adapter
                    ListView lv = fragment.listView;
                    if (lv != null) {
                        ((LogListAdapter) lv.getAdapter()).addFiltered(newEntries, fragment.filter);
                    }
                }
                break;
            default:
                lib3c_ui_progress progressActivity = (lib3c_ui_progress) this.target.get();
                if (progressActivity != null && !progressActivity.isFinishing()) {
                    // Codes other than 1 and 3 are ignored.
                    switch (msg.what) {
                        case 1:
                            progressActivity.finish();
                            // Passing 0, 0 to overridePendingTransition right after finish turns
                            // off the closing animation.
                            progressActivity.overridePendingTransition(0, 0);
                            break;
                        case 3:
                            // Update the dialog from the message data
                            BaseBundle data = msg.getData();
                            // Texts absent from the bundle keep their current values, while the
                            // icon falls back to widget_label_clear when absent. Each progress,
                            // max and type value defaults to the current one, so a message may
                            // carry only the fields that changed.
                            String newString = data.getString("ccc71.progress.msg");
                            if (newString != null) {
                                progressActivity.message = newString;
                            }
                            newString = data.getString("ccc71.progress.msg2");
                            if (newString != null) {
                                progressActivity.subMessage = newString;
                            }
                            newString = data.getString("android.intent.extra.TITLE");
                            if (newString != null) {
                                progressActivity.title = newString;
                            }
                            progressActivity.icon = data.getInt("ccc71.progress.icon", R.drawable.widget_label_clear);

                            progressActivity.progress1 = data.getInt("ccc71.progress.1.progress", progressActivity.progress1);
                            progressActivity.max1 = data.getInt("ccc71.progress.1.max", progressActivity.max1);
                            progressActivity.type1 = data.getInt("ccc71.progress.1.type", progressActivity.type1);

                            progressActivity.progress2 = data.getInt("ccc71.progress.2.progress", progressActivity.progress2);
                            progressActivity.max2 = data.getInt("ccc71.progress.2.max", progressActivity.max2);
                            progressActivity.type2 = data.getInt("ccc71.progress.2.type", progressActivity.type2);

                            // The dialog is redrawn once, after all fields are set.
                            progressActivity.updateDialog();
                            break;
                    }
                }
                break;
        }
    }
}
