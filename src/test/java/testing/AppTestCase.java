package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.LogReader;
import app.core.LogcatReader;
import app.core.RootShell;
import app.core.UiSettings;
import lib3c.lib3c_root;

/**
 * Base of the tests that run the app under Robolectric with the device programs' stand-ins
 * (stubs/bin first on PATH): empties the stand-ins' log buffers before a test; after it, ends what
 * the test started (its screens, their log readers and the processes they run), which would
 * otherwise reach the next test's main looper, and drops the app's static state, which would
 * otherwise outlive the test's application.
 */
public abstract class AppTestCase {

    /**
     * The screens the test created and that aren't destroyed yet, oldest first, each with its
     * state: 1 created, 2 started, 3 resumed.
     */
    private final Map<Activity, Integer> screens = new LinkedHashMap<>();

    @Before
    public void trackScreens() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.put(activity, 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                screens.put(activity, 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                screens.put(activity, 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                screens.put(activity, 2);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                screens.put(activity, 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }
        });
    }

    @Before
    public void resetDevice() {
        deleteAll(new File(System.getenv("LOGCAT_DIR")));
        new File(System.getenv("DMESG_FILE")).delete();
        new File(System.getenv("PM_GRANTS")).delete();
    }

    @After
    public void resetApp() throws InterruptedException {
        endScreens();
        endReaders();
        dropProcessStatics();
        resetBilling();
        app.core.ConfirmDialog.shownDialogs.clear();
        if (UiSettings.prefs != null && UiSettings.prefs.getDatabase() != null) {
            UiSettings.prefs.getDatabase().close();
        }
        UiSettings.prefs = null;
        lib3c_root.rootChecked = null;
        lib3c_root.rootAccessGranted = false;
        LogcatReader.logBuffer = "all";
    }

    /**
     * Pauses, stops and destroys the test's screens that are still open, newest first, as leaving
     * them does: the log viewer's current tab stops its reader.
     */
    private void endScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        for (Activity activity : open) {
            if (screens.get(activity) == 3) {
                instrumentation.callActivityOnPause(activity);
            }
            if (screens.get(activity) == 2) {
                instrumentation.callActivityOnStop(activity);
            }
            instrumentation.callActivityOnDestroy(activity);
        }
    }

    /**
     * Stops the log readers still running and waits for them: each ends its logcat, dmesg or tail
     * process as it stops. Then ends every other process the test started (the cached shells
     * among them, which the next test starts anew).
     */
    private static void endReaders() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof LogReader) {
                ((LogReader) t).reader.stopped = true;
                t.join(10000);
            }
        }
        ProcessHandle.current().descendants().forEach(p -> {
            p.destroyForcibly();
            p.onExit().join();
        });
        RootShell.shellCache.clear();
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    /**
     * Adds raw lines, in logcat's "time" format, to a buffer of the stand-in logcat.
     */
    public static void logcat(String buffer, String... lines) throws IOException {
        File dir = new File(System.getenv("LOGCAT_DIR"));
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, buffer), true)) {
            for (String line : lines) {
                w.write(line + "\n");
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * Billing and consent as in a new process: no purchase recorded, the store not yet asked,
     * no message pending, consent not yet asked. For the tests that record purchases.
     */
    public static void resetBilling() {
        for (String productId : app.core.BillingHelper.getConfig().getAllIDs()) {
            app.core.BillingClient.recordPurchase(productId, false);
        }
        app.core.AdsHolder.billingClient = null;
        app.core.AdsHolder.purchases.clear();
        app.core.BillingHelper.detailsLoaded = false;
        app.core.BillingHelper.thankYouPending = false;
        app.core.BillingHelper.ownedPending = false;
        app.core.Checks.consentChecked = false;
        app.core.AdsState.checked = false;
        app.core.AdsState.formShowing = false;
    }

    /**
     * Adds raw lines, "<PRIORITY>[SECONDS] message", to the stand-in dmesg's ring buffer.
     */
    public static void dmesg(String... lines) throws IOException {
        File file = new File(System.getenv("DMESG_FILE"));
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file, true)) {
            for (String line : lines) {
                w.write(line + "\n");
            }
        }
    }

    /**
     * The log screen of the launcher's tab at this index (of all its tabs, hidden or not).
     */
    public static app.core.LogViewerFragment tab(app.core.TabbedActivity activity, int index) {
        return (app.core.LogViewerFragment) ((app.core.TabInfo) activity.tabs.get(index)).fragment;
    }

    /**
     * The texts of a log screen's rows, top (newest) first.
     */
    public static java.util.List<String> rows(app.core.LogViewerFragment screen) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        android.widget.ListAdapter adapter = screen.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((app.core.LogEntry) adapter.getItem(i)).message);
        }
        return texts;
    }

    /**
     * The context menu the activity's window shows now, as the framework built it (a test clicks
     * its items with performIdentifierAction), or null when none is shown.
     */
    public static android.view.Menu contextMenu(android.app.Activity activity) {
        android.view.Window window = activity.getWindow();
        return org.robolectric.util.ReflectionHelpers.getField(window, "mContextMenuHelper") == null ? null
                : org.robolectric.util.ReflectionHelpers.getField(window, "mContextMenu");
    }

    /**
     * Clicks an item of the activity's options menu, as a tap on it does.
     */
    public static boolean clickOption(android.app.Activity activity, int id) {
        return shadowOf(activity).getOptionsMenu().performIdentifierAction(id, 0);
    }

    /**
     * Drops the statics that the next test's application would otherwise find set (its context,
     * cached documents, queued settings writes, cached settings, shortcuts and crash handler), so
     * that it starts as in a new process; the app's BackgroundJob threads, which use them, are
     * waited for first.
     */
    public static void dropProcessStatics() throws InterruptedException {
        awaitBackgroundJobs();
        lib3c_root.appContext = null;
        app.core.StorageUtils.documentCache.clear();
        app.core.SettingsEditor.pendingWrites.clear();
        UiSettings.language = null;
        UiSettings.lightTheme = null;
        UiSettings.usageColor = UiSettings.userColor = UiSettings.defaultColor = null;
        UiSettings.systemColor = UiSettings.kernelColor = null;
        UiSettings.iconThemeBright = UiSettings.iconThemeDim = null;
        UiSettings.cachedFontSize = null;
        UiSettings.sdCardDir = null;
        UiSettings.logFile = null;
        app.core.UiUtils.shortcuts = new app.core.ShortcutGroup[0];
        if (UiSettings.crashLogger != null) {
            Thread.setDefaultUncaughtExceptionHandler(UiSettings.previousCrashHandler);
            UiSettings.crashLogger = null;
            UiSettings.previousCrashHandler = null;
        }
    }

    /**
     * Waits for the app's BackgroundJob threads: the start-up work (action 2) that the
     * application's onCreate began, which reads and writes settings, and any other action started.
     */
    public static void awaitBackgroundJobs() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof app.core.BackgroundJob) {
                t.join(10000);
            }
        }
    }
}
