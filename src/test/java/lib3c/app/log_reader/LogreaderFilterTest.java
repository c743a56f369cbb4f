package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core.LogViewerFragment;
import app.core.ProcessList;
import ccc71.lr.R;
import lib3c.lib3c_root;
import testing.AppTestCase;

/**
 * The Logcat tab's filters: level, tag, reset, buffer, running app and killed app.
 */
@RunWith(RobolectricTestRunner.class)
public class LogreaderFilterTest extends AppTestCase {

    /**
     * A level keeps the lines of that level and more severe ones (Android's order, V D I W E);
     * the tag filter keeps the lines holding the text typed in its dialog; reset shows all again.
     * The filter icon is tinted while a filter is on.
     */
    @Test
    public void levelTagAndResetWithTheIconTinted() throws Exception {
        logcat("main", "12-16 10:00:00.000 V/Boot    ( 100): verbose",
                "12-16 10:00:01.000 D/Boot    ( 100): debug",
                "12-16 10:00:02.000 I/Net     ( 100): info",
                "12-16 10:00:03.000 W/Net     ( 100): warn",
                "12-16 10:00:04.000 E/Boot    ( 100): error");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 5));
        assertNull(filterIcon(activity).getColorFilter());

        clickOption(activity, R.id.menu_filter);
        contextMenu(activity).performIdentifierAction(R.id.menu_debug, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 4));
        assertTrue(rows(logcat).get(3).endsWith("debug"));
        assertNotNull(filterIcon(activity).getColorFilter());

        clickOption(activity, R.id.menu_filter);
        contextMenu(activity).performIdentifierAction(R.id.text_custom, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("NET");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(logcat).size() == 2));
        assertTrue(rows(logcat).get(0).endsWith("warn"));

        clickOption(activity, R.id.menu_filter);
        assertTrue(contextMenu(activity).findItem(R.id.text_custom).isChecked());
        contextMenu(activity).performIdentifierAction(R.id.menu_reset, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 5));
        assertNull(filterIcon(activity).getColorFilter());
    }

    /**
     * While a filter is on, the lines that come keep the rows shown in place (when scrolled down):
     * they move down by the rows added, not by the lines read.
     */
    @Test
    public void filteredLinesKeepTheRowsShownInPlace() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 70; i++) {
            lines.add(String.format("12-16 10:00:%02d.000 %s/Tag     ( 100): line %d", i, i % 2 == 0 ? "W" : "I", i));
        }
        logcat("main", lines.subList(0, 60).toArray(new String[0]));
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 60));
        clickOption(activity, R.id.menu_filter);
        contextMenu(activity).performIdentifierAction(R.id.menu_warn, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 30));
        logcat.listView.setSelection(10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String top = rows(logcat).get(logcat.listView.getFirstVisiblePosition());

        logcat("main", lines.subList(60, 70).toArray(new String[0]));
        assertTrue(waitFor(() -> rows(logcat).size() == 35));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(15, logcat.listView.getFirstVisiblePosition());
        assertEquals(top, rows(logcat).get(15));
    }

    /**
     * The buffer menu (from the filter menu) shows the buffer in use checked; picking one reads
     * that buffer alone.
     */
    @Test
    public void bufferMenuReadsTheBufferPicked() throws Exception {
        logcat("main", "12-16 10:00:00.000 I/Main    ( 100): main one",
                "12-16 10:00:02.000 I/Main    ( 100): main two");
        logcat("system", "12-16 10:00:01.000 I/Sys     ( 200): system one",
                "12-16 10:00:03.000 W/Sys     ( 200): system two");
        logcat("radio", "12-16 10:00:04.000 I/Radio   ( 300): radio");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 5));

        clickOption(activity, R.id.menu_filter);
        contextMenu(activity).performIdentifierAction(R.id.menu_buffers, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(contextMenu(activity).findItem(R.id.menu_logcat_all).isChecked());
        contextMenu(activity).performIdentifierAction(R.id.menu_logcat_system, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 2));
        assertTrue(rows(logcat).get(0).endsWith("system two"));
        assertTrue(rows(logcat).get(1).endsWith("system one"));
        assertNotNull(filterIcon(activity).getColorFilter());
    }

    /**
     * "Running app" lists the apps running now (read from /proc: here a process named as an
     * installed app), "Killed app" the processes the log says have died; picking one keeps the
     * lines of its pid.
     */
    @Test
    public void runningAndKilledAppListsFilterByPid() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.running";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Running Example";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        Process running = new ProcessBuilder("bash", "-c", "exec -a org.example.running cat").start();
        try {
            long pid = running.pid();
            logcat("main", "12-16 10:00:00.000 I/Run     (" + pid + "): running one",
                    "12-16 10:00:01.000 I/Other   ( 300): other",
                    "12-16 10:00:02.000 I/ActivityManager( 500): Process com.example.gone (pid 4321) has died",
                    "12-16 10:00:03.000 W/Gone    ( 4321): gone one",
                    "12-16 10:00:04.000 E/Run     (" + pid + "): running two",
                    "12-16 10:00:05.000 E/Gone    ( 4321): gone two");
            logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
            LogViewerFragment logcat = tab(activity, 0);
            assertTrue(waitFor(() -> rows(logcat).size() == 6));

            clickOption(activity, R.id.menu_filter);
            contextMenu(activity).performIdentifierAction(R.id.menu_running_app, 0);
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
            int item = -1;
            for (int i = 0; i < apps.getListView().getCount(); i++) {
                if ("Running Example".equals(apps.getListView().getItemAtPosition(i))) item = i;
            }
            shadowOf(apps).clickOnItem(item);
            assertTrue(waitFor(() -> rows(logcat).size() == 2));
            assertEquals(List.of("10:00:04.000 running two", "10:00:00.000 running one"), rows(logcat));

            clickOption(activity, R.id.menu_filter);
            contextMenu(activity).performIdentifierAction(R.id.menu_reset, 0);
            assertTrue(waitFor(() -> rows(logcat).size() == 6));
            clickOption(activity, R.id.menu_filter);
            contextMenu(activity).performIdentifierAction(R.id.menu_killed_app, 0);
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != apps));
            AlertDialog killed = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(1, killed.getListView().getCount());
            assertEquals("4321 - com.example.gone", killed.getListView().getItemAtPosition(0));
            shadowOf(killed).clickOnItem(0);
            assertTrue(waitFor(() -> rows(logcat).size() == 2));
            assertEquals(List.of("10:00:05.000 gone two", "10:00:03.000 gone one"), rows(logcat));
        } finally {
            running.destroy();
        }
    }

    /**
     * The running-app list reads a process that is no app (such as a kernel thread; here the
     * test machine's own) once: a later refresh skips it instead of reading it again and listing
     * it among the ignored once more.
     */
    @Test
    public void aProcessOfNoAppIsReadOnce() throws Exception {
        assertTrue(lib3c_root.ensureRootAccess());
        ProcessList list = new ProcessList(RuntimeEnvironment.getApplication());
        list.refresh();
        assertTrue(list.ignoredPids.size() > 0);
        list.refresh();
        assertEquals(new HashSet<>(list.ignoredPids).size(), list.ignoredPids.size());
    }

    /**
     * "Killed app" reads every "Process NAME (pid N) has died" line of the log into "N - label":
     * an installed app's label with its process suffix, any other name as it is; with no such line
     * it says there is none.
     */
    @Test
    public void killedAppsComeFromTheHasDiedLines() throws Exception {
        logcat("main", "12-16 10:00:00.000 I/Tag     ( 100): nothing died");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 1));
        clickOption(activity, R.id.menu_filter);
        contextMenu(activity).performIdentifierAction(R.id.menu_killed_app, 0);
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(activity.getString(R.string.no_killed_app), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        logcat("main", "12-16 10:00:01.000 I/ActivityManager( 500): Process ccc71.lr:remote (pid 4321) has died",
                "12-16 10:00:02.000 I/ActivityManager( 500): Process com.example.gone (pid 77) has died: fg  TOP");
        assertTrue(waitFor(() -> rows(logcat).size() == 3));
        clickOption(activity, R.id.menu_filter);
        contextMenu(activity).performIdentifierAction(R.id.menu_killed_app, 0);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ListView killed = ShadowAlertDialog.getLatestAlertDialog().getListView();
        String label = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        assertEquals(2, killed.getCount());
        assertEquals("4321 - " + label + ":remote", killed.getItemAtPosition(0));
        assertEquals("77 - com.example.gone", killed.getItemAtPosition(1));
    }

    private static android.graphics.drawable.Drawable filterIcon(logreader activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_filter).getIcon();
    }
}
