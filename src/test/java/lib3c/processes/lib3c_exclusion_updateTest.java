/*
 * Robolectric test of the service that reloads the process lists. It saves both lists as
 * ";"-separated preference strings, starts the service once, and checks the parsed lists in
 * ProcessList and that the service stopped itself.
 */
package lib3c.processes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.ProcessList;
import app.core.SettingsEditor;
import app.core.UiSettings;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_exclusion_updateTest extends AppTestCase {

    @After
    public void dropStatics() throws Exception {
        // ProcessList's lists are static, so they are nulled after each test to keep one test's
        // names out of the next.
        ProcessList.knownProcesses = ProcessList.excludedProcesses = null;
    }

    /**
     * Started, the service loads the known and the excluded processes from the settings (names
     * separated by ";") into ProcessList, then stops.
     */
    @Test
    public void reloadsTheKnownAndExcludedListsThenStops() throws Exception {
        // The start-up jobs finish first so they cannot run alongside the preference writes below.
        awaitBackgroundJobs();
        SettingsEditor editor = UiSettings.newPrefsEditor();
        editor.putValue("prefKeyKnown", "com.a;com.b");
        editor.putValue("prefKeyExcluded", "com.c");
        editor.commit();

        // startCommand(0, 1) delivers a single start with start id 1; the lists are already filled
        // when it returns.
        lib3c_exclusion_update service = Robolectric.buildService(lib3c_exclusion_update.class)
                .create().startCommand(0, 1).get();
        assertEquals(List.of("com.a", "com.b"), ProcessList.knownProcesses);
        assertEquals(List.of("com.c"), ProcessList.excludedProcesses);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
