/*
 * Shows a dialog of actions for one installed package and runs the action picked. The constructor
 * first works out which tool opened it: an external calling activity, a "lib3c.calling" extra, or
 * the current activity's class name, mapped by prefix to a package constant. It falls back to this
 * app's own package. It then resolves the target package from either a plain name or a
 * '|'-separated record, and loads the layout. Each button is shown or hidden by root access,
 * READ_LOGS permission, whether the target has a launch intent, and whether the button would lead
 * back into the calling tool. onClick dispatches on the view id: the intent-based actions try a
 * class in this process first, then the same class in a separate package, and offer an install
 * prompt if starting fails. show() does nothing unless both activity2 and the target package were
 * set.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ccc71.lr.R;

import lib3c.lib3c_root;

public final class OpenAppDialog extends ThemedDialog implements View.OnClickListener {
    /**
     * Null when no package was given, when a record has too few fields, or when the record's
     * package field is the literal "null"; show() then skips the dialog.
     */
    public final String targetPackage;
    /**
     * Holds UNSET (0) while the pid is unknown; only a plain package name presets it from the
     * constructor's pid argument.
     */
    public int logPid;

    /**
     * Null only when the constructor received no package, which is also what makes show() skip.
     */
    public final Activity activity2;

    /**
     * Given a null package, the constructor returns before the layout is loaded, and the dialog is
     * never shown.
     */
    public OpenAppDialog(final int pid, final Activity activity, final String itemPackage) {
        super(activity);
        logPid = UNSET;
        String callerPackage = null;

        if (itemPackage == null) {
            activity2 = null;
            targetPackage = null;
            return;
        }

        /* check who called us */
        ComponentName cn = activity.getCallingActivity();
        // A calling activity from another package is taken as the caller as-is, and the class-name
        // mapping below is skipped.
        if (cn != null && !cn.getPackageName().equals(activity.getPackageName())) {
            Log.w("3c.ui", "Open app - calling activity " + cn);
            callerPackage = cn.getPackageName();
        } else {
            // check our caller
            Intent i = activity.getIntent();
            String caller = null;
            if (i != null) {
                caller = i.getStringExtra("lib3c.calling");
                if (caller == null) {
                    // caller - current activity
                    caller = activity.getClass().getName();
                    Log.w("3c.ui", "Open app - from activity " + caller);
                }
                Log.w("3c.ui", "Open app - calling activity internal " + caller);
                // The caller is matched by class-name prefix. For example,
                // "lib3c.app.sqlite.activities.sqlite_tabs" maps to the SQLite package, and the
                // SQL button is then hidden further down.
                if (caller.startsWith("lib3c.app.log")) callerPackage = PackageNames.logs;
                else if (caller.startsWith("lib3c.app.task_manager")) callerPackage = PackageNames.taskManager;
                else if (caller.startsWith("lib3c.app.sqlite")) callerPackage = PackageNames.sqlite;
                else if (caller.startsWith("lib3c.app.usage_manager")) callerPackage = PackageNames.usageManager;
                else if (caller.startsWith("lib3c.app.network") || caller.startsWith("ccc71.at.activities.network")) callerPackage = PackageNames.networkManager;
            }
            // After this fallback callerPackage is non-null on every path, which the equals()
            // calls in the button setup rely on.
            if (callerPackage == null) {
                callerPackage = activity.getPackageName();
                Log.w("3c.ui", "Open app - calling activity fallback " + callerPackage);
            }
        }

        activity2 = activity;
        if (itemPackage.contains("|")) {
            // parse package parcel string, only the package name is kept
            String[] parts = CommonUtils.splitString(itemPackage, '|');
            // Indexes 0 through 25 are read below, so a record needs at least 26 fields; any
            // shorter record leaves targetPackage null.
            if (parts.length > 25) {
                String name = parts[0];
                String uid = parts[1];
                try {
                    Integer.parseInt(uid);
                } catch (NumberFormatException e) {
                    // not a number
                }
                boolean noDetails = parts[2].equals("null");
                String pkg = parts[3];
                // The record writes a missing value as the literal "null". In that case the target
                // becomes null and show() will not display the dialog.
                if (pkg.equals("null")) pkg = null;
                boolean noType = parts[4].equals("null");
                boolean noApp = parts[5].equals("null");
                boolean app2 = parts[6].equals("1");
                boolean sto = parts[7].equals("1");
                long ca = CommonUtils.parseLongOrDefault(parts[8], 0L);
                long cd = CommonUtils.parseLongOrDefault(parts[9], 0L);
                long da = CommonUtils.parseLongOrDefault(parts[10], 0L);
                long dd = CommonUtils.parseLongOrDefault(parts[11], 0L);
                String a2sd = parts[12];
                try {
                    Integer.parseInt(a2sd);
                } catch (NumberFormatException e) {
                    // not a number
                }
                String taskCount = parts[13];
                try {
                    Integer.parseInt(taskCount);
                } catch (NumberFormatException e) {
                    // not a number
                }
                String serviceCount = parts[14];
                try {
                    Integer.parseInt(serviceCount);
                } catch (NumberFormatException e) {
                    // not a number
                }
                String receiverCount = parts[15];
                try {
                    Integer.parseInt(receiverCount);
                } catch (NumberFormatException e) {
                    // not a number
                }
                long createUser = CommonUtils.parseLongOrDefault(parts[16], 0L);
                long modifyUser = CommonUtils.parseLongOrDefault(parts[17], 0L);
                long createData = CommonUtils.parseLongOrDefault(parts[18], 0L);
                long modifyData = CommonUtils.parseLongOrDefault(parts[19], 0L);
                long createExt = CommonUtils.parseLongOrDefault(parts[20], 0L);
                long modifyExt = CommonUtils.parseLongOrDefault(parts[21], 0L);
                String sizeUser = parts[22];
                try {
                    Integer.parseInt(sizeUser);
                } catch (NumberFormatException e) {
                    // not a number
                }
                String sizeData = parts[23];
                try {
                    Integer.parseInt(sizeData);
                } catch (NumberFormatException e) {
                    // not a number
                }
                boolean hasSymlink = parts[24].equals("1");
                boolean isVerified = parts[25].equals("1");
                // Only the plain-name branch below presets logPid, so a record always starts with
                // an unknown pid.
                targetPackage = pkg;
            } else {
                targetPackage = null;
            }
        } else {
            // plain package name
            targetPackage = itemPackage;
            // preset log PID
            logPid = pid;
        }

        // hide title & load layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title must be removed before setContentView, since window features cannot be
        // requested after content is set.
        setContentView(R.layout.at_open_app);

        View button = findViewById(R.id.button_open);
        if (button != null) button.setOnClickListener(this);

        // hide launch buttons when the app cannot be launched
        Intent intent = targetPackage != null ? activity2.getPackageManager().getLaunchIntentForPackage(targetPackage) : null;
        if (intent == null) {
            if (button != null)
                button.setVisibility(View.GONE);
            button = findViewById(R.id.button_open_log);
            if (button != null)
                button.setVisibility(View.GONE);
        }

        button = findViewById(R.id.button_market);
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = findViewById(R.id.button_open_log);
        if (button != null) {
            button.setOnClickListener(this);
            // The log button needs root or READ_LOGS, and is hidden when the dialog was opened
            // from the log tool itself.
            if ((lib3c_root.rootAccessGranted || activity.checkCallingOrSelfPermission("android.permission.READ_LOGS") != PackageManager.PERMISSION_DENIED)
                    && !callerPackage.equals(PackageNames.logs)) {
                button.setOnClickListener(this);
            } else {
                button.setVisibility(View.GONE);
            }
        }
        button = findViewById(R.id.button_open_sql);
        if (button != null) {
            // The SQL, firewall, data, user-data and app-folder buttons need root; SQL and
            // firewall are also hidden when their own tool is the caller.
            if (lib3c_root.rootAccessGranted && !callerPackage.equals(PackageNames.sqlite)) {
                button.setOnClickListener(this);
            } else {
                button.setVisibility(View.GONE);
            }
        }
        button = findViewById(R.id.button_open_usage);
        if (button != null) {
            // The usage button needs no root and is hidden only when the usage tool is the caller;
            // the details button further down follows the same rule for the task manager.
            if (callerPackage.equals(PackageNames.usageManager)) {
                button.setVisibility(View.GONE);
            } else {
                button.setOnClickListener(this);
            }
        }
        button = findViewById(R.id.button_open_firewall);
        if (button != null) {
            if (lib3c_root.rootAccessGranted && !callerPackage.equals(PackageNames.networkManager)) {
                button.setOnClickListener(this);
            } else {
                button.setVisibility(View.GONE);
            }
        }
        button = findViewById(R.id.button_settings);
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = findViewById(R.id.button_search);
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = findViewById(R.id.button_open_data);
        if (button != null) {
            button.setOnClickListener(this);
            if (!lib3c_root.rootAccessGranted)
                button.setVisibility(View.GONE);
        }
        button = findViewById(R.id.button_open_user_data);
        if (button != null) {
            button.setOnClickListener(this);
            if (!lib3c_root.rootAccessGranted)
                button.setVisibility(View.GONE);
        }
        button = findViewById(R.id.button_open_app);
        if (button != null) {
            button.setOnClickListener(this);
            if (!lib3c_root.rootAccessGranted)
                button.setVisibility(View.GONE);
        }
        button = findViewById(R.id.button_open_ext);
        if (button != null) {
            button.setOnClickListener(this);
            // The external-data button is handed to a background task with mode 2 right after its
            // listener is set.
            ProcessTask watcher = new ProcessTask(this, 2);
            watcher.execute(new View[]{button});
        }
        button = findViewById(R.id.button_open_backup);
        if (button != null) {
            button.setOnClickListener(this);
            button.requestLayout();
            ResultListener rl = new ResultListener(this, 0);
            // A loader for the target package reports back through a result listener bound to this
            // dialog with code 0.
            LoaderTask vt = new LoaderTask(targetPackage, rl);
            vt.execute(new Void[0]);
        }
        button = findViewById(R.id.button_details);
        if (button != null) {
            if (callerPackage.equals(PackageNames.taskManager)) {
                button.setVisibility(View.GONE);
            } else {
                button.setOnClickListener(this);
            }
        }
        // Log access is checked again for the logcat button. When the pid is known, the button is
        // shown and wired at once; otherwise a background ProcessTask with callback code 4 runs
        // first.
        if (lib3c_root.rootAccessGranted || activity2.checkCallingOrSelfPermission("android.permission.READ_LOGS") == PackageManager.PERMISSION_GRANTED) {
            if (logPid == UNSET) {
                final ActionCallback callback = new ActionCallback(this, 4);
                ProcessTask watcherTask = new ProcessTask(this, false, callback);
                watcherTask.execute(new Void[0]);
            } else {
                button = findViewById(R.id.button_logcat);
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Builds a "lib3c.show_log" intent for the log reader and passes the pid as a decimal string
     * extra. If starting it throws, an install-feature confirm dialog appears instead.
     */
    public final void openLogViewer(final int pid) {
        Activity activity = this.activity;
        Intent intent = new Intent("lib3c.show_log");
        try {
            // When the log reader class is on this app's classpath it is started in-process;
            // otherwise the same class name is addressed inside the separate logs package.
            intent.setClass(activity, Class.forName("lib3c.app.log_reader.logreader"));
        } catch (ClassNotFoundException e) {
            intent.setClassName(PackageNames.logs, "lib3c.app.log_reader.logreader");
        }
        intent.putExtra("ccc71.at.pid", String.valueOf(pid));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("3c.ui.utils", "Failed to start log activity: ", e);
            new ConfirmDialog(activity, activity.getString(R.string.text_install_feature, "3C Logs"), new InstallFeatureAction(activity, 0), true);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        Context context = activity2;
        // Every branch acts on the same target package captured here; activity2 serves as the
        // context for plain launches and settings.
        final String installedPackage = targetPackage;
        // Branches that end in return keep the dialog open, leaving it to their callbacks or
        // sub-dialogs; the rest fall through to dismiss() at the end.
        if (id == R.id.button_open) {
            // open application
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(installedPackage);
                context.startActivity(intent);
            } catch (Throwable e) {
                Log.e("3c.ui", "Could not launch package " + installedPackage);
                Toast.makeText(context, R.string.text_op_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.button_open_sql) {
            // open in sql manager
            final ActionCallback callback = new ActionCallback(this, 5);
            final Activity activity = this.activity;
            Intent intent2 = new Intent("lib3c.sql");
            try {
                intent2.setClass(activity, Class.forName("lib3c.app.sqlite.activities.sqlite_tabs"));
            } catch (ClassNotFoundException e) {
                intent2.setClassName(PackageNames.sqlite, "lib3c.app.sqlite.activities.sqlite_tabs");
            }
            intent2.putExtra("app.package", installedPackage);
            try {
                activity.startActivity(intent2);
                // The callback is told of success only after startActivity returns; on failure the
                // same callback is passed to the install prompt.
                callback.onResult(true);
            } catch (Exception e) {
                new ConfirmDialog(activity, activity.getString(R.string.text_install_feature, "3C SQLite Manager"), new InstallAction(activity, callback, 0), true);
            }
            return;
        } else if (id == R.id.button_open_usage) {
            // open in usage manager
            final ActionCallback callback = new ActionCallback(this, 6);
            final Activity activity = this.activity;
            Intent intent2 = new Intent("lib3c.usage");
            try {
                intent2.setClass(activity, Class.forName("lib3c.app.usage_manager.activities.usage_manager"));
            } catch (ClassNotFoundException e) {
                intent2.setClassName(PackageNames.usageManager, "lib3c.app.usage_manager.activities.usage_manager");
            }
            intent2.putExtra("app.package", installedPackage);
            try {
                activity.startActivity(intent2);
                callback.onResult(true);
            } catch (Exception e) {
                new ConfirmDialog(activity, activity.getString(R.string.text_install_feature, "3C Usage Manager"), new InstallAction(activity, callback, 3), true);
            }
            return;
        } else if (id == R.id.button_open_firewall) {
            final ActionCallback callback = new ActionCallback(this, 7);
            final Activity activity = this.activity;
            Intent intent2 = new Intent("lib3c.firewall");
            try {
                intent2.setClass(activity, Class.forName("ccc71.at.activities.network.at_network_tabs"));
            } catch (ClassNotFoundException e) {
                intent2.setClassName(PackageNames.networkManager, "ccc71.at.activities.network.at_network_tabs");
            }
            intent2.putExtra("app.package", installedPackage);
            try {
                activity.startActivity(intent2);
                callback.onResult(true);
            } catch (Exception e) {
                new ConfirmDialog(activity, activity.getString(R.string.text_install_feature, "3C Network Manager"), new InstallAction(activity, callback, 1), true);
            }
            return;
        } else if (id == R.id.button_market) {
            // open market at app page
            final Activity activity = this.activity;
            Log.w("3c.ui", "Opening store for " + installedPackage);
            try {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // The store URL comes from a string resource with the package name appended; if
                // that start fails, a market: details URI is tried before a failure toast.
                intent2.setData(Uri.parse(activity.getString(R.string.text_store_url) + installedPackage));
                activity.startActivity(intent2);
            } catch (Exception e) {
                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse("market://details?id=" + installedPackage));
                    activity.startActivity(intent2);
                } catch (Exception e2) {
                    Log.e("3c.ui", "Failed to start market activity for " + installedPackage + ": " + e2.getMessage());
                    Toast.makeText(activity, R.string.text_op_failed, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.button_search) {
            try {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // The search query is the bare package name, sent to one of two web search URLs
                // chosen by whether this app's own package name ends with that suffix.
                if (context.getPackageName().endsWith("huawei")) {
                    intent2.setData(Uri.parse("https://www.qwant.com/?q=" + installedPackage));
                } else {
                    intent2.setData(Uri.parse("http://www.google.com/search?q=" + installedPackage));
                }
                context.startActivity(intent2);
            } catch (Exception e) {
                Log.e("3c.ui", "Failed to start Internet activity for " + installedPackage + ": " + e.getMessage());
                Toast.makeText(context, R.string.text_op_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.button_open_backup) {
            // open app version backup
            final Activity activity = this.activity;
            BackupDialog dialog = new BackupDialog(activity, installedPackage);
            dialog.onDoneListener = new DismissAction(this, 17);
            dialog.show();
            return;
        } else if (id == R.id.button_open_data) {
            // go to application data folder
            final Activity activity = this.activity;
            // The data, user-data and external-data buttons each open a file explorer at a fixed
            // path built from the package name; the user-data path is user 0's device-protected
            // storage.
            VirtualFile file = DisplayUtils.getFile("/data/data/" + installedPackage);
            DisplayUtils.openExplorer(activity, file, new ActionCallback(this, 9));
            return;
        } else if (id == R.id.button_open_user_data) {
            // go to application user data folder
            final Activity activity = this.activity;
            VirtualFile file = DisplayUtils.getFile("/data/user_de/0/" + installedPackage);
            DisplayUtils.openExplorer(activity, file, new ActionCallback(this, 10));
            return;
        } else if (id == R.id.button_open_ext) {
            // go to application sdcard data
            final Activity activity = this.activity;
            VirtualFile file = DisplayUtils.getFile("/sdcard/Android/data/" + installedPackage);
            // The external path is canonicalised first, so a symlinked /sdcard opens at its
            // resolved location.
            DisplayUtils.openExplorer(activity, file.getCanonicalFile(), new ActionCallback(this, 0));
            return;
        } else if (id == R.id.button_open_app) {
            // go to app folder
            AppFolderTask finder = new AppFolderTask(this, 0);
            finder.execute(new Void[0]);
            return;
        } else if (id == R.id.button_open_log) {
            // go to log activity
            try {
                // The app is launched before its log is shown. If the launch fails, the dialog
                // closes and no log is opened.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(installedPackage);
                context.startActivity(intent);
            } catch (Exception e) {
                // no launchable app
                Log.e("3c.ui", "Could not launch package " + installedPackage, e);
                Toast.makeText(context, R.string.text_op_failed, Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
            // With a known pid the log viewer opens directly. Otherwise a ProcessTask is started
            // with the flag true and callback code 1, or code 2 for the logcat button below.
            if (logPid == UNSET) {
                final ActionCallback callback = new ActionCallback(this, 1);
                ProcessTask task = new ProcessTask(this, true, callback);
                task.execute(new Void[0]);
            } else {
                openLogViewer(logPid);
            }
        } else if (id == R.id.button_logcat) {
            if (logPid == UNSET) {
                final ActionCallback callback = new ActionCallback(this, 2);
                ProcessTask task = new ProcessTask(this, true, callback);
                task.execute(new Void[0]);
            } else {
                openLogViewer(logPid);
            }
        } else if (id == R.id.button_settings) {
            // open app settings
            try {
                Intent intent2 = new Intent();
                intent2.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // NEW_TASK lets the settings screen start from a non-activity context as well.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", installedPackage, null);
                intent2.setData(uri);
                context.startActivity(intent2);
            } catch (Exception e) {
                Log.e("3c.ui", "Could not launch package " + installedPackage + " settings", e);
                CommonUtils.showToast(context, R.string.text_op_failed);
            }
        } else if (id == R.id.button_details) {
            // move to application details
            final ActionCallback callback = new ActionCallback(this, 3);
            Context context2 = null;
            Activity activity2 = null;
            Fragment fragment = null;
            // The activity field is tested as either an Activity or a Fragment, and the cast
            // through Object lets the Fragment check compile. The local activity2 shadows the
            // field of the same name.
            if (activity instanceof Activity) {
                context2 = activity.getApplicationContext();
                activity2 = activity;
            } else if ((Object) activity instanceof Fragment) {
                fragment = (Fragment) (Object) activity;
                FragmentActivity fragActivity = fragment.getActivity();
                if (fragActivity != null) {
                    context2 = fragActivity.getApplicationContext();
                    activity2 = fragActivity;
                }
            }
            if (activity2 == null || context2 == null) {
                Log.e("3c.ui", "Cannot start manage app, no activity or fragment", new IllegalArgumentException("requires fragment or activity"));
            } else {
                Intent intent2 = new Intent("lib3c.show_task");
                try {
                    intent2.setClass(context2, Class.forName("lib3c.app.task_manager.activities.task_viewer"));
                } catch (ClassNotFoundException e) {
                    intent2.setClassName(PackageNames.taskManager, "lib3c.app.task_manager.activities.task_viewer");
                }
                intent2.putExtra("ccc71.at.packagename", installedPackage);
                try {
                    // When a fragment is the owner, it starts the activity so the result with
                    // request code 101 goes back to the fragment rather than its host.
                    if (fragment != null)
                        fragment.startActivityForResult(intent2, 101);
                    else
                        activity2.startActivityForResult(intent2, 101);
                    callback.onResult(true);
                } catch (Exception e) {
                    Log.e("3c.ui.utils", "Could not launch package process details for " + installedPackage, e);
                    new ConfirmDialog(activity2, context2.getString(R.string.text_install_feature, "3C Task Manager"), new PreferenceChangeHandler(activity2, context2, callback, 12), true);
                }
            }
            return;
        }
        dismiss();
    }

    @Override
    public final void show() {
        // Returning without calling super keeps a dialog with no activity or target package from
        // appearing.
        if (activity2 == null || targetPackage == null)
            return; // skip

        super.show();
    }

    /**
     * A pid argument of 0 is therefore treated as unknown and triggers the background pid lookup.
     */
    private static final int UNSET = 0;

    @Override
    public final int[][] getTintTargets() {
        return new int[][]{
                {R.id.button_details, R.drawable.action_search, R.drawable.action_search_light},
                {R.id.button_open, R.drawable.av_play, R.drawable.av_play_light},
                {R.id.button_logcat, R.drawable.collections_view_as_list, R.drawable.collections_view_as_list_light},
                {R.id.button_open_log, R.drawable.content_paste, R.drawable.content_paste_light},
                {R.id.button_market, R.drawable.ic_store, R.drawable.ic_store_light},
                {R.id.button_open_sql, R.drawable.ic_db, R.drawable.ic_db_light},
                {R.id.button_open_usage, R.drawable.ic_alarm, R.drawable.ic_alarm_light},
                {R.id.button_open_firewall, R.drawable.holo_firewall, R.drawable.holo_firewall_light},
                {R.id.button_search, R.drawable.action_search, R.drawable.action_search_light},
                {R.id.button_open_data, R.drawable.ic_folder_data, R.drawable.ic_folder_data_light},
                {R.id.button_open_user_data, R.drawable.ic_folder_user, R.drawable.ic_folder_user_light},
                {R.id.button_open_backup, R.drawable.ic_backup, R.drawable.ic_backup_light},
                {R.id.button_open_ext, R.drawable.ic_folder, R.drawable.ic_folder_light},
                {R.id.button_open_app, R.drawable.ic_folder_app, R.drawable.ic_folder_app_light},
                {R.id.button_settings, R.drawable.ic_action_settings, R.drawable.ic_action_settings_light},
        };
    }

}
