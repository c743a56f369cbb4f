/*
 * Checks a first start of the launcher: the four tab titles, and the Logcat rows merged from the
 * main and system buffers, newest first, each coloured by its level. With root, it also checks
 * that start-up work records a READ_LOGS grant for the app in the file named by PM_GRANTS.
 */
package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.DisplayUtils;
import app.core.TabInfo;
import ccc71.lr.R;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class LogreaderStartTest extends AppTestCase {

    /**
     * The launcher, started as Android starts it (the application from the manifest first), shows
     * its tabs and, on the Logcat tab, the stand-in logcat's lines, newest first, each level in
     * its colour.
     */
    @Test
    public void showsTheDeviceLogColouredByLevel() throws Exception {
        logcat("main",
                "12-16 10:00:00.000 I/Boot    ( 100): info line",
                "12-16 10:00:01.000 D/Boot    ( 100): debug line",
                "12-16 10:00:02.000 W/Boot    ( 100): warn line");
        // The system buffer adds an error one second after the last main entry, so it is shown on
        // top.
        logcat("system", "12-16 10:00:03.000 E/Sys     ( 200): error line");

        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        ListView list = activity.findViewById(R.id.logcat_table);
        // The adapter is set in the background, so wait both for it and for all four merged rows.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));

        List<String> titles = new ArrayList<>();
        for (Object tab : activity.tabs) {
            titles.add(((TabInfo) tab).pageTitle);
        }
        assertEquals(List.of("Logcat", "Kernel", "Magisk", "Xposed"), titles);

        // The expected messages and colours run newest first: error, warn, debug, info.
        String[] messages = {"error line", "warn line", "debug line", "info line"};
        int[] colours = {DisplayUtils.getErrorColor(activity), DisplayUtils.getWarnColor(activity),
                DisplayUtils.getDebugColor(activity), DisplayUtils.getInfoColor(activity)};
        for (int i = 0; i < 4; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertTrue(row.getText().toString().endsWith(messages[i]));
            assertEquals(colours[i], row.getCurrentTextColor());
        }
    }

    /**
     * Started with root, a screen's start-up work grants the app the permission to read the
     * device log (pm grant, through su).
     */
    @Test
    public void withRootTheLogPermissionIsGranted() throws Exception {
        // Only the start-up work matters here, so the activity itself is not kept.
        Robolectric.buildActivity(logreader.class).setup();
        File grants = new File(System.getenv("PM_GRANTS"));
        // The file may appear late; the condition keeps failing until it exists and holds the
        // grant line.
        assertTrue(waitFor(() -> grants.exists() && readGrants(grants).contains("ccc71.lr android.permission.READ_LOGS")));
    }

    /**
     * Reads the whole file; an IOException gives empty text, so the polling condition reads as not
     * yet granted.
     */
    private static String readGrants(File grants) {
        try {
            return new String(Files.readAllBytes(grants.toPath()));
        } catch (IOException e) {
            return "";
        }
    }
}
