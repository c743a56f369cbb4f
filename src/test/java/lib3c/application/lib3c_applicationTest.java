/*
 * Robolectric tests of the application object. One test drops process-wide statics and re-runs its
 * start-up. It then checks the crash log's path and folder, the default crash handler, a
 * shortcut's label, a theme attribute and the service started. The other drives a language change
 * and then a night-mode change through a live activity, and each time waits for the
 * running-activity list to hold a new instance. Both tests first wait for the background jobs of
 * the first start so those cannot run alongside what the test writes. The crash check also shows
 * that the crash logger hands each exception on to the handler that was the default before
 * onCreate.
 */
package lib3c.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.UiSettings;
import app.core.UiUtils;
import ccc71.lr.R;
import lib3c.ui.activities.lib3c_activity_control;
import lib3c.ui.settings.activities.lib3c_versioning;
import lib3c.ui.settings.lib3c_shortcut_service;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_applicationTest extends AppTestCase {

    /**
     * The application, started again as at a process start with a notification shortcut set,
     * makes the crash log's folder, installs the crash handler, loads the shortcuts with their
     * labels, applies the theme and starts the shortcut service.
     */
    @Test
    public void startUpPreparesCrashLogShortcutsThemeAndShortcutService() throws Exception {
        // The application has already started once here, so the jobs that start queued are awaited
        // before preferences are written and onCreate runs again.
        lib3c_application app = (lib3c_application) RuntimeEnvironment.getApplication();
        awaitBackgroundJobs();
        // Shortcut 1, saved here, is the one whose label is checked below, and light theme 0 is
        // the setting under which prefs_kill resolves to navigation_cancel.
        UiSettings.saveUiPref(1, app.getString(R.string.PREFSKEY_NOTIFICATION_SHORTCUT));
        UiSettings.saveUiPref(0, app.getString(R.string.PREFSKEY_LIGHT_THEME));
        // Without clearing these statics, the second onCreate would find the first start's state
        // instead of behaving as at a new process start.
        dropProcessStatics();
        List<Throwable> handedOn = new ArrayList<>();
        // Set before onCreate so the crash logger finds it as the previous default; the list
        // records each exception handed on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        // Cleared so getNextStartedService below returns the service this onCreate starts, not one
        // from the first start.
        shadowOf(app).clearStartedServices();

        app.onCreate();
        awaitBackgroundJobs();

        assertEquals(UiSettings.getDataDirectory(app) + "support/crash_reports.txt", UiSettings.logFile);
        assertTrue(new File(UiSettings.logFile).getParentFile().isDirectory());
        // onCreate replaced the lambda above with the crash logger as the process default.
        assertSame(UiSettings.crashLogger, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(app.getString(R.string.menu_settings), UiUtils.findShortcutById(1).label);
        TypedValue value = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable the applied theme maps prefs_kill
        // to.
        app.getTheme().resolveAttribute(R.attr.prefs_kill, value, true);
        assertEquals(R.drawable.navigation_cancel, value.resourceId);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(lib3c_shortcut_service.class.getName(), started.getComponent().getClassName());

        IllegalStateException crash = new IllegalStateException("boom");
        // Called directly on the test thread; the report is already in the file when it is read on
        // the next line.
        UiSettings.crashLogger.uncaughtException(Thread.currentThread(), crash);
        String log = new String(Files.readAllBytes(new File(UiSettings.logFile).toPath()));
        assertTrue(log.startsWith("Crash report") && log.contains("IllegalStateException: boom"));
        // Exactly one exception, the same instance, reached the earlier handler.
        assertEquals(List.of(crash), handedOn);
    }

    /**
     * A new system language re-applies the language and recreates the running screens; a switch
     * to night mode while the theme follows the system sets the dark colours and recreates them.
     */
    @Test
    public void aNewLanguageOrNightModeRecreatesTheRunningScreens() throws Exception {
        lib3c_application app = (lib3c_application) RuntimeEnvironment.getApplication();
        awaitBackgroundJobs();
        // setup() creates and resumes the screen, so it is in the running list before the
        // configuration changes.
        ActivityController<lib3c_versioning> screen = Robolectric.buildActivity(lib3c_versioning.class).setup();
        lib3c_versioning first = screen.get();
        assertEquals("en", app.currentLocale);

        // The configuration now reports French and is handed to the app as the system would after
        // a language change.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals("fr", app.currentLocale);
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        // Recreation happens after the call returns, so the test polls until one activity runs and
        // it is not the original instance.
        assertTrue(waitFor(() -> running().size() == 1 && running().get(0) != first));

        Object second = running().get(0);
        // The "+" prefix adds night mode to the current qualifiers, so the French locale stays.
        RuntimeEnvironment.setQualifiers("+night");
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertTrue(waitFor(() -> running().size() == 1 && running().get(0) != second));
        // The colour is compared as a whole value; together with the flag below it shows the dark
        // colours were applied.
        assertEquals(0xff539dff, UiSettings.getUserColor());
        assertFalse(UiSettings.isLightTheme());
    }

    /**
     * Read afresh on each call, because recreation replaces the list's entries.
     */
    private static List<?> running() {
        return lib3c_activity_control.instance.runningActivities;
    }
}
