package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.core.BackgroundTask2;
import app.core.LogcatReader;
import app.core.SettingsEditor;
import app.core.ShortcutGroup;
import app.core.UiSettings;
import app.core.UiUtils;
import lib3c.lib3c_root;

/**
 * Base of the tests that run the app under Robolectric with the device programs' stand-ins
 * (stubs/bin first on PATH): empties the stand-ins' log buffers before a test, and after it drops
 * the app's static state, which would otherwise outlive the test's application.
 */
public abstract class AppTestCase {

    @Before
    public void resetDevice() {
        deleteAll(new File(System.getenv("LOGCAT_DIR")));
        new File(System.getenv("DMESG_FILE")).delete();
    }

    @After
    public void resetApp() {
        if (UiSettings.prefs != null && UiSettings.prefs.getDatabase() != null) {
            UiSettings.prefs.getDatabase().close();
        }
        UiSettings.prefs = null;
        UiSettings.darkTheme = null;
        UiSettings.usageColor = null;
        lib3c_root.rootChecked = null;
        lib3c_root.rootAccessGranted = false;
        LogcatReader.logBuffer = "all";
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
     * Drops the statics that the next test's application would otherwise find set (its context,
     * queued settings writes, cached settings, shortcuts and crash handler), so that it starts as
     * in a new process; the app's BackgroundTask2 threads, which use them, are waited for first.
     */
    public static void dropProcessStatics() throws InterruptedException {
        awaitBackgroundTask2();
        lib3c_root.appContext = null;
        SettingsEditor.pendingWrites.clear();
        UiSettings.language = null;
        UiSettings.darkTheme = null;
        UiSettings.usageColor = UiSettings.userColor = UiSettings.defaultColor = null;
        UiSettings.systemColor = UiSettings.kernelColor = null;
        UiSettings.iconThemeBright = UiSettings.iconThemeDim = null;
        UiSettings.cachedFontSize = null;
        UiSettings.sdCardDir = null;
        UiSettings.logFile = null;
        UiUtils.shortcuts = new ShortcutGroup[0];
        if (UiSettings.statusCallback != null) {
            Thread.setDefaultUncaughtExceptionHandler(UiSettings.crashHandler);
            UiSettings.statusCallback = null;
            UiSettings.crashHandler = null;
        }
    }

    /**
     * Waits for the app's BackgroundTask2 threads: the start-up work (action 2) that the
     * application's onCreate began, which reads and writes settings, and any other action started.
     */
    public static void awaitBackgroundTask2() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof BackgroundTask2) {
                t.join(10000);
            }
        }
    }
}
