/*
 * Runs one of several background tasks, chosen by an integer action code, on a thread that each
 * constructor starts right away. What target and argument must hold depends on the action. The
 * actions clear logcat buffers, stop a log reader, do app startup setup, clean bitmaps, save a
 * translation file, capture logcat into a debug file, post the shortcut foreground notification,
 * or (for any other code) recycle cached bitmaps. State shared across runs lives in static fields:
 * UiSettings holds the crash handler, log paths and debug process, and
 * lib3c_shortcut_service.startState records which notification ID is currently shown, so the next
 * action 6 can remove it.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import ccc71.lr.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import lib3c.application.lib3c_application;
import lib3c.lib3c_root;
import lib3c.ui.settings.activities.lib3c_translate;
import lib3c.ui.settings.activities.lib3c_versioning;
import lib3c.ui.settings.fragments.lib3c_help_fragment;
import lib3c.ui.settings.lib3c_shortcut_service;

public final class BackgroundJob extends BackgroundThread {
    /**
     * Picks the branch in execute: codes 0 to 6 have their own case, and any other value falls to
     * the bitmap-recycling default.
     */
    public final int action;
    /**
     * Cast in execute to the type the chosen action needs; a mismatched object throws
     * ClassCastException on the job thread.
     */
    public final Object target;

    public BackgroundJob(int action, Object target, Object argument) {
        super(Thread.MIN_PRIORITY, argument);
        this.action = action;
        this.target = target;
        // Both final fields are set before start() is called, so they are in place when the job
        // begins.
        start();
    }

    /**
     * Passes no argument, so it suits only actions that don't read argument; actions 4 and the
     * default case do read it.
     */
    public BackgroundJob(Object target, int action) {
        this.action = action;
        this.target = target;
        start();
    }

    public BackgroundJob(Object target, int type, int action) {
        // Forwards type and a null argument to the base class, where the first constructor passes
        // a thread priority instead.
        super(type, null);
        this.action = action;
        this.target = target;
        start();
    }

    @Override
    public final void execute() {
        Object argument = this.argument;
        switch (action) {
            case 0: //clearLogs
                if (lib3c_root.rootAccessGranted) {
                    // findBinary can return null, which is why a bare "su" resolved through the
                    // path is the fallback.
                    String cmd = CommonUtils.findBinary("su");
                    if (cmd == null) {
                        // if we didn't find it, hope it is in the path
                        cmd = "su";
                    }
                    // logcat's -c with -b all clears every log buffer, not just the main one.
                    String clearCmd = CommonUtils.findBinary("logcat") + " -c -b all";
                    NativeProcessHolder process = null;
                    try {
                        Log.v("3c.log_reader", "Clearing logreader");
                        process = DisplayUtils.startProcess(cmd);
                        OutputStream out = (OutputStream) process.stdin;
                        out.write(clearCmd.getBytes());
                        // Closing stdin ends the shell's input, so su runs the single command and
                        // exits; this lets waitForExit return.
                        out.close();
                        process.waitForExit();
                        process.terminate();
                        Log.v("3c.log_reader", "Done clearing logreader");
                    } catch (IOException e) {
                        Log.e("3c.log_reader", "Failed clearing logreader", e);
                        // The process is terminated on failure as well, so a half-started su is
                        // not left running.
                        if (process != null) process.terminate();
                    }
                } else {
                    // Without granted root the same clear command goes through RootShell, whose
                    // execute gets the limit value 15000.
                    RootShell shell = new RootShell("logcat -c -b all", false);
                    shell.execute(15000);
                }
                break;
            case 1: //stopLogReader
                ((LogViewerFragment) target).stopReader();
                break;
            case 2: //createLogFile
                lib3c_application app = (lib3c_application) target;
                Context context = app.getApplicationContext();
                // Falls back to the application object itself when it has no separate application
                // context.
                if (context == null) context = app;

                app.currentLocale = UiSettings.getLanguage(context, app.getResources().getConfiguration());
                // The crash file sits in a support subfolder of the data directory; the parent
                // folder is created just below.
                UiSettings.logFile = UiSettings.getDataDirectory(context) + "support/crash_reports.txt";
                try {
                    // Make sur the subdirectory exist
                    File crashDir = (new File(UiSettings.logFile)).getParentFile();
                    // A failed mkdirs is only logged, and startup goes on without the folder.
                    if (!crashDir.exists() && !crashDir.mkdirs()) {
                        Log.e("3c.lib", "Failed to create directory structure for crash file");
                    }
                } catch (Throwable e) {
                    Log.e("3c.lib", "Failed to create path to crash file", e);
                }
                // The crash handler is installed once; a non-null crashLogger means this
                // already happened.
                if (UiSettings.crashLogger == null) {
                    Log.w("3c.lib", "Loading exception handler onto file " + UiSettings.logFile);
                    // The existing default handler is stored before CrashLogger replaces it, so it
                    // stays reachable through UiSettings.previousCrashHandler.
                    UiSettings.previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
                    try {
                        PackageManager manager = lib3c_root.getAppContext().getPackageManager();
                        PackageInfo info = manager.getPackageInfo(lib3c_root.getAppContext().getPackageName(), 0);
                        // The installed version name labels the crash log session, or "undefined"
                        // when the package lookup fails.
                        UiSettings.logSession = info.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        UiSettings.logSession = "undefined";
                    }
                    UiSettings.crashLogger = new CrashLogger();
                    Thread.setDefaultUncaughtExceptionHandler(UiSettings.crashLogger);
                }
                // reading the field forces lib3c_root initialization
                String suVersion = lib3c_root.suVersion;

                // Shortcut definitions are loaded before the shortcut service is started below;
                // action 6 looks them up.
                UiUtils.initShortcuts(context);

                int applicationStyle = UiUtils.getThemeStyle();
                // The same theme style is applied to the application, its application context, its
                // base context and the lib3c_root context, so each of them themes the same way.
                app.setTheme(applicationStyle);
                if (context != app) context.setTheme(applicationStyle);
                app.getBaseContext().setTheme(applicationStyle);
                lib3c_root.getAppContext().setTheme(applicationStyle);

                // make sure shortcut service is running to display shortcut
                if (UiSettings.getNotificationShortcut(context) != -1) {
                    Intent i = new Intent(context, lib3c_shortcut_service.class);
                    CommonUtils.startServiceSafely(context, i);
                }

                CoroutineResult.register(app);
                break;
            case 3: //clean bitmaps
                ((BitmapCleaner) target).clean();
                break;
            case 4: //saveTranslation
                // argument is a two-element Object array of parallel key and value string arrays;
                // the loop runs over values.length, so keys must be at least that long.
                Object[] text = (Object[]) argument;
                String[] keys = (String[]) text[0];
                String[] values = (String[]) text[1];
                lib3c_translate act = (lib3c_translate) target;
                BufferedWriter writer = null;
                // Example: a fr-FR locale writes dataDir + "/translations.txt.fr-FR.txt".
                String translationPath = act.getApplicationInfo().dataDir + "/translations.txt." + act.locale.getLanguage() + "-" + act.locale.getCountry() + ".txt";
                try {
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(translationPath), StandardCharsets.UTF_8), 8192);
                    // The first line records the installed version; each following line is
                    // key:value.
                    writer.write("version:" + lib3c_versioning.getInstalledVersion() + "\n");
                    int i,size;
                    for (i = 0, size = values.length; i < size; i++) {
                        writer.write(keys[i]);
                        writer.write(":");
                        // Hyphens become en dashes and "..." becomes an ellipsis; newlines are
                        // escaped as a backslash-n so each entry stays on one line. For example,
                        // "a-b" then a newline then "c" is written as a–b\nc.
                        writer.write(values[i].replace("-", "–").replace("...", "…").replace("\n", "\\n"));
                        writer.write("\n");
                    }
                } catch (final Exception e) {
                    Log.e("3c.ui", "Failed to save translation", e);
                } finally {
                    try {
                        if (writer != null) writer.close();
                    } catch (final IOException ignored) {
                    }
                }
                break;
            case 5: //writeDebugLog
                String log_path = UiSettings.getDataDirectory(((lib3c_help_fragment) target).getActivity()) + "/support/debug.txt";
                Log.w("3c.ui", "Preparing debug process");
                FileOutputStream outee = null;
                try {
                    // First runs logcat -P with this process's id and waits for it to finish; only
                    // then does the capture start.
                    NativeProcessHolder p = DisplayUtils.startProcess(CommonUtils.findBinary("logcat") + " -P '" + android.os.Process.myPid() + "'");
                    p.waitForExit();
                    // The capturing logcat process is kept in the static UiSettings.debugProcess.
                    UiSettings.debugProcess = DisplayUtils.startProcess(CommonUtils.findBinary("logcat") + " -v time");
                    Log.w("3c.ui", "Started debug process " + UiSettings.debugProcess);
                    InputStream ins = (InputStream) UiSettings.debugProcess.stdout;
                    OutputStream out = outee = new FileOutputStream(log_path);
                    byte[] buffer = new byte[1024];
                    int len1;
                    // read blocks until logcat writes output and returns -1 only when its stdout
                    // ends, so this job thread stays busy for as long as the capture runs.
                    while ((len1 = ins.read(buffer)) >= 0) {
                        out.write(buffer, 0, len1);
                    }
                    ins.close();
                    Log.w("3c.ui", "Ended debug process " + UiSettings.debugProcess);
                } catch (IOException e) {
                    Log.e("3c.ui", "Failed to start debug process " + UiSettings.debugProcess, e);

                } finally {
                    try {
                        if (outee != null) outee.close();
                    } catch (final IOException ignored) {
                    }
                }
                break;
            case 6: {
                // start Shortcut service
                lib3c_shortcut_service service = (lib3c_shortcut_service) target;
                // Holds the notification ID this service last put in the foreground, or -1 when
                // none is shown.
                int myId = lib3c_shortcut_service.startState;

                int id = UiSettings.getNotificationShortcut(service);
                if (id == -1) {
                    // no notification, stop service
                    if (myId != -1) {
                        Log.d("3c.ui", "Removing shortcut notification because of invalid ID");
                        service.stopForeground(true);
                        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) notificationManager.cancel(myId);
                    }
                    Log.d("3c.ui", "No shortcut notification defined, no need for service");
                    // The service stops itself, and the break skips building a notification.
                    service.stopSelf();
                    break;
                }

                UiUtils.initShortcuts(service);
                ShortcutEntry info = UiUtils.findShortcutById(id);
                boolean hidden;
                if (CommonUtils.isSdkAtLeast(26)) {
                    // From API 26 the hidden preference is ignored and the notification is always
                    // built as visible.
                    hidden = false;
                } else {
                    hidden = UiSettings.getPrefs().getBoolean(service.getString(R.string.PREFSKEY_NOTIF_HIDDEN), false);
                }

                // stop any existing foreground service
                if (myId != -1) {
                    Log.d("3c.ui", "Removing old shortcut notification");
                    service.stopForeground(true);
                    NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) notificationManager.cancel(myId);
                }

                // start new notification, a negative icon marks it as hidden
                int icon = (info.darkIcon != 0 ? info.darkIcon : info.defaultIcon);
                if (hidden) icon = -icon;
                int iconId = info.id;
                Log.d("3c.ui", "Starting foreground notification for ID " + iconId);

                // app name as text only before Nougat
                String summary;
                // From Nougat no summary text is set; before it, the app name serves as the
                // summary.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    summary = null;
                } else {
                    summary = service.getString(R.string.app_name);
                }
                String title = info.title;

                int priority = hidden ? NotificationCompat.PRIORITY_MIN : 0;
                // iconHidden is true only when hidden negated a nonzero icon; an icon of 0 stays 0
                // and counts as visible.
                boolean iconHidden = icon < 0;
                int smallIcon = iconHidden ? -icon : icon;
                // With no icon at all, a fixed drawable is used, since a notification needs a
                // small icon.
                if (smallIcon == 0) smallIcon = R.drawable.widget_label_clear;
                // personalize icon color depending on theme
                int color = UiSettings.getUsageColor();
                // Dark theme clears the low 7 bits of each RGB channel, keeping alpha; e.g.
                // 0xFFC0A080 becomes 0xFF808080.
                if (!UiSettings.isLightTheme()) {
                    // for dark theme, mask out the lighter color bits
                    color &= ~0x7f7f7f;
                }
                // The notification is ongoing and not auto-cancelled, so the user can't swipe it
                // away. Tapping it launches the shortcut's intent through request code 1, and
                // FLAG_UPDATE_CURRENT makes each rebuild replace that PendingIntent's extras.
                NotificationCompat.Builder b = new NotificationCompat.Builder(service)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setPriority(iconHidden ? NotificationCompat.PRIORITY_MIN : priority)
                        .setSmallIcon(smallIcon)
                        .setColor(color)
                        .setContentIntent(PendingIntent.getActivity(service, 1,
                                UiUtils.createShortcutIntent(service, UiUtils.findShortcutById(iconId)),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(summary));

                if (title != null) b.setContentTitle(title);
                if (summary != null) b.setContentText(summary);
                if (!iconHidden) {
                    b.setWhen(System.currentTimeMillis());
                    b.setLargeIcon((Bitmap) null);
                }
                // The timestamp is set to 0 and hidden, so no time shows on the notification.
                b.setWhen(0);
                b.setShowWhen(false);
                String channel;
                // Both tests come from the hidden state: hidden gives PRIORITY_MIN and a negative
                // icon, so the notification goes to the "hidden" channel, and otherwise to
                // "general".
                if (priority != NotificationCompat.PRIORITY_MIN && !iconHidden) {
                    channel = "general";
                } else {
                    channel = "hidden";
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                    // From Android O the channel must exist before it is used, so it is ensured
                    // here before being set as the channel and group.
                    if (notificationManager != null) NotificationChannelHelper.ensureChannel(service, notificationManager, channel);
                    b.setChannelId(channel);
                    b.setGroup(channel);
                }
                Log.d("3c.ui", "Building notification now");
                Notification notification = b.build();
                // Marking the notification as a group summary keeps it as the head of its
                // channel-named group.
                notification.flags |= Notification.FLAG_GROUP_SUMMARY;

                // log notification and start service
                Log.w("3c.ui", "Adding notification (shortcut) ID 10101 for "
                        + info.title + " - " + summary + " / " + icon + " - " + iconId);

                // detach any previous foreground notification
                if (CommonUtils.isSdkAtLeast(24)) {
                    // On API 24 and up, a previous foreground notification is detached rather than
                    // removed.
                    ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH);
                }
                // The ID is recorded before startForeground, so the next run cancels this exact
                // notification.
                lib3c_shortcut_service.startState = 10101;
                service.startForeground(10101, notification);
                break;
            }
            default:

                // argument is a map of cached drawables keyed by string. Each live bitmap is
                // recycled and the map is then cleared; a null entry or one without a bitmap is
                // skipped.
                final HashMap<String, BitmapDrawable> cache = (HashMap<String, BitmapDrawable>) argument;
                final int size = cache.size();
                if (size != 0) {
                    Log.d("3c.ui.utils", "Recycling package_db bitmaps/drawables: " + size);
                    for (final BitmapDrawable cached : cache.values()) {
                        if (cached == null) continue;
                        cached.setCallback(null);
                        final Bitmap cachedBitmap = cached.getBitmap();
                        if (cachedBitmap != null) {
                            final BitmapCleaner cleaner = (BitmapCleanerImpl) target;
                            int count = BitmapCleanerImpl.count;
                            Context cleanerContext = cleaner.context;
                            if (!cachedBitmap.isRecycled()) {
                                if (UiSettings.defaultActivityIcon == null) {
                                    // The system default activity icon is fetched once and cached
                                    // in UiSettings for later comparisons.
                                    UiSettings.defaultActivityIcon = cleanerContext.getPackageManager().getDefaultActivityIcon();
                                }
                                Drawable defaultIcon = UiSettings.defaultActivityIcon;
                                // never recycle the shared default activity icon
                                if (defaultIcon instanceof BitmapDrawable && cachedBitmap == ((BitmapDrawable) defaultIcon).getBitmap()) {
                                    // A cached drawable may share the system default icon's
                                    // bitmap, and recycling it would break every other user of
                                    // that icon.
                                    continue;
                                }
                                cachedBitmap.recycle();
                            }
                        }
                    }
                    cache.clear();
                }
                // Garbage collection is requested even when the cache was already empty.
                System.gc();
        }
    }
}
