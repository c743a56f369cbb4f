/*
 * Robolectric test of the receiver for the app's own update broadcast. Setup makes the package
 * report version 2.0, and each test stores 1.0 as the installed version. Each test then sends a
 * broadcast and checks which activity starts and which version is recorded.
 */
package lib3c.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib3c.ui.settings.activities.lib3c_versioning;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_application_updatedTest extends AppTestCase {
    private Application app;

    @Before
    public void installVersion2() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Lets the start-up background work, which reads and writes settings, finish before the
        // test changes package info and settings.
        awaitBackgroundJobs();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
    }

    /**
     * After an update from 1.0 to 2.0, the receiver records 2.0 and opens the version history in
     * a new task.
     */
    @Test
    public void anUpdateShowsTheVersionHistoryOnce() {
        lib3c_versioning.setInstalledVersion("1.0");
        new lib3c_application_updated().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(lib3c_versioning.class.getName(), shown.getComponent().getClassName());
        // Masking with the flag lets other flags on the intent pass; only NEW_TASK must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("2.0", lib3c_versioning.getInstalledVersion());

        // With 2.0 now recorded, the same broadcast must start nothing.
        new lib3c_application_updated().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Nothing is shown for another broadcast, nor when the user asked not to be kept informed,
     * though the new version is still recorded.
     */
    @Test
    public void nothingIsShownForOtherBroadcastsOrWhenNotKeptInformed() {
        lib3c_versioning.setInstalledVersion("1.0");
        // This broadcast is not MY_PACKAGE_REPLACED, so neither the stored version nor the
        // activity stack may change.
        new lib3c_application_updated().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("1.0", lib3c_versioning.getInstalledVersion());

        lib3c_versioning.setKeepInformed(false);
        new lib3c_application_updated().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("2.0", lib3c_versioning.getInstalledVersion());
    }
}
