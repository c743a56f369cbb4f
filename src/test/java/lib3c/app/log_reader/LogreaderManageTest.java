/*
 * Exercises the log-manage dialog under Robolectric by building the logreader activity over log
 * buffers filled through logcat and dmesg, waiting for the rows to appear, then opening the dialog
 * from the options menu via manage and clicking one button. The results are checked where they
 * land: toasts, intents started by the activity, files on disk, and the rows and entries the
 * fragment shows. Checks read Robolectric's latest-toast, latest-dialog and started-activity
 * records, so each one comes right after the action that produces it. lib3c_root.rootChecked is
 * static and is cleared mid-test to bring up an unrooted screen.
 */
package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.AsyncTask;
import app.core.DisplayUtils;
import app.core.FileChoiceListener;
import app.core.LogEntry;
import app.core.LogListAdapter;
import app.core.LogManageDialog;
import app.core.LogViewerFragment;
import app.core.SplitTaskHandler;
import ccc71.lr.R;
import lib3c.lib3c_root;
import testing.AppTestCase;

/**
 * The manage dialog: save, share, load and reset the log.
 */
@RunWith(RobolectricTestRunner.class)
public class LogreaderManageTest extends AppTestCase {

    /**
     * Save writes the shown lines, newest first, to a file in the log folder and says where;
     * share sends such a file through the file provider; load shows a saved file in place of the
     * live log; reset clears the device's log and the screen.
     */
    @Test
    public void saveShareLoadAndReset() throws Exception {
        // The two lines are written oldest first; the viewer lists them newest first, and the
        // expected saved file below keeps that order.
        logcat("main", "12-16 10:00:00.000 I/Tag     ( 100): one",
                "12-16 10:00:01.000 W/Tag     ( 100): two");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 2));

        manage(activity, R.id.button_savelog);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast holds the saved-message text, one separator character, then the path; skipping
        // the message length plus one leaves only the path, e.g. a 10-character message gives
        // substring(11).
        String saved = ShadowToast.getTextOfLatestToast().substring(activity.getString(R.string.text_log_saved).length() + 1);
        assertTrue(saved.startsWith(DisplayUtils.getLogLocation(activity) + "/logreader_"));
        // Two header lines, then per entry (newest first) a line of level letter, time without the
        // date, tag and pid, followed by the message on its own line.
        List<String> file = List.of("Log Reader (logreader)", "======================",
                "W/10:00:01.000 Tag     ( 100)", "two", "I/10:00:00.000 Tag     ( 100)", "one");
        assertEquals(file, Files.readAllLines(new File(saved).toPath()));
        // Save must start nothing; getNextStartedActivity also takes the intent off the queue, so
        // the share check below sees only its own.
        assertNull(shadowOf(activity).getNextStartedActivity());

        manage(activity, R.id.button_share);
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The started intent carries the SEND intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ccc71.lr.fileprovider", shared.getAuthority());
        // (left open: closing a provider's stream needs java.io opened to Robolectric)
        InputStream in = activity.getContentResolver().openInputStream(shared);
        // The shared bytes are the same lines, each ending in CRLF, the last one included.
        assertEquals(String.join("\r\n", file) + "\r\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));

        // A third live line makes the live view differ from the saved file, so the count dropping
        // back to two proves the load replaced it.
        logcat("main", "12-16 10:00:02.000 E/Tag     ( 100): three");
        assertTrue(waitFor(() -> rows(logcat).size() == 3));
        manage(activity, R.id.text_load);
        // Load opens a file chooser as an AlertDialog; its list is found by walking the dialog's
        // view tree.
        AlertDialog chooserDialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView files = findList(chooserDialog.getWindow().getDecorView());
        String name = new File(saved).getName();
        // The chooser fills its list in the background, so wait both for entries and for the saved
        // file's name among them.
        assertTrue(waitFor(() -> files.getAdapter().getCount() > 0 && position(files, name) >= 0));
        files.performItemClick(null, position(files, name), 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 2));
        // Loaded rows show the time, tag and pid, and message joined by spaces, without the level
        // letter.
        assertEquals(List.of("10:00:01.000 Tag     ( 100) two", "10:00:00.000 Tag     ( 100) one"), rows(logcat));

        manage(activity, R.id.button_reset);
        // Reset truncates the main buffer file under LOGCAT_DIR and empties the view.
        assertTrue(waitFor(() -> new File(System.getenv("LOGCAT_DIR"), "main").length() == 0));
        assertEquals(List.of(), rows(logcat));
    }

    /**
     * A saved log loads back as it was shown: each entry in its place with its level, a message's
     * line joined to its header line. An empty file is no log: it says so and the live log stays.
     */
    @Test
    public void aSavedLogLoadsBackWithItsLevels() throws Exception {
        // One entry per level, verbose to fatal, in time order, so the shown list runs fatal first
        // down to verbose.
        logcat("main", "12-16 10:00:00.000 V/Tag     ( 100): verbose",
                "12-16 10:00:01.000 D/Tag     ( 100): debug",
                "12-16 10:00:02.000 I/Tag     ( 100): info",
                "12-16 10:00:03.000 W/Tag     ( 100): warn",
                "12-16 10:00:04.000 F/Tag     ( 100): fatal");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 5));
        // A handler over the fragment lets the test write and load files without going through the
        // dialog.
        SplitTaskHandler handler = new SplitTaskHandler(logcat);
        File empty = new File(DisplayUtils.getLogLocation(activity), "empty.log");
        empty.getParentFile().mkdirs();
        empty.createNewFile();
        new FileChoiceListener(handler, 0).onFileSelected(DisplayUtils.getFile(empty.getPath()));
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(activity.getString(R.string.text_bad_log), ShadowToast.getTextOfLatestToast());
        // After the rejected empty file the five live rows stay and the live reader is still
        // attached.
        assertEquals(5, rows(logcat).size());
        assertTrue(logcat.logReader != null);

        // A shown row may hold CRLF between its header and its message; a loaded log puts both on
        // one line, so the expected rows swap each CRLF for a space.
        List<String> shown = new ArrayList<>();
        for (String row : rows(logcat)) shown.add(row.replace("\r\n", " "));
        List<Integer> levels = levels(logcat);
        // writeLogFile saves the adapter's entries and returns the path, which is loaded straight
        // back.
        String saved = SplitTaskHandler.writeLogFile(handler, ((LogListAdapter) logcat.listView.getAdapter()).entries);
        new FileChoiceListener(handler, 0).onFileSelected(DisplayUtils.getFile(saved));
        // A load ends with the live reader detached and the flattened rows shown.
        assertTrue(waitFor(() -> logcat.logReader == null && rows(logcat).equals(shown)));
        // Newest first: fatal 4, warn 3, info 2, debug 1, verbose 0.
        assertEquals(List.of(4, 3, 2, 1, 0), levels);
        assertEquals(levels, levels(logcat));
    }

    /**
     * Reset clears the log of the screen's kind: the kernel tab's the kernel's buffer (it has no
     * load), the Magisk tab has none, and without root logcat's is cleared through a plain shell.
     */
    @Test
    public void resetClearsTheLogOfTheScreensKind() throws Exception {
        dmesg("<3>[    1.000000] kernel error", "<6>[    2.000000] kernel info");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        // Child 1 of the strip is the Kernel tab.
        activity.tabStrip.tabsLayout.getChildAt(1).performClick();
        assertTrue(waitFor(() -> rows(tab(activity, 1)).size() == 2));
        clickOption(activity, R.id.menu_manage);
        // The kernel tab's manage dialog hides load.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.text_load).getVisibility());
        manage(activity, R.id.button_reset);
        assertTrue(waitFor(() -> new File(System.getenv("DMESG_FILE")).length() == 0));
        assertEquals(List.of(), rows(tab(activity, 1)));
        // Child 2 is the Magisk tab, whose dialog hides reset.
        activity.tabStrip.tabsLayout.getChildAt(2).performClick();
        clickOption(activity, R.id.menu_manage);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.button_reset).getVisibility());

        // With rootChecked cleared, the next activity comes up without root; its reset must still
        // empty the main buffer.
        lib3c_root.rootChecked = false;
        logcat("main", "12-16 10:00:00.000 I/Tag     ( 100): one");
        logreader unrooted = Robolectric.buildActivity(logreader.class).setup().get();
        assertTrue(waitFor(() -> rows(tab(unrooted, 0)).size() == 1));
        manage(unrooted, R.id.button_reset);
        assertTrue(waitFor(() -> new File(System.getenv("LOGCAT_DIR"), "main").length() == 0));
    }

    /**
     * A share whose screen is closed before the log is written ends quietly, sharing nothing.
     */
    @Test
    public void aShareEndsQuietlyWhenTheScreenClosesFirst() throws Exception {
        logcat("main", "12-16 10:00:00.000 I/Tag     ( 100): one");
        ActivityController<logreader> screen = Robolectric.buildActivity(logreader.class).setup();
        logreader activity = screen.get();
        assertTrue(waitFor(() -> rows(tab(activity, 0)).size() == 1));
        // The busy wait that follows lasts until the pool's completed count moves past this value,
        // that is, until the share's background work has finished.
        long done = AsyncTask.poolExecutor.getCompletedTaskCount();
        manage(activity, R.id.button_share);
        while (AsyncTask.poolExecutor.getCompletedTaskCount() == done) Thread.sleep(10);
        // The screen is destroyed before the main looper runs whatever that work posted back.
        screen.pause().stop().destroy();
        // Idling runs the posted completion against the destroyed activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reads the level of each adapter item, as a LogEntry, in shown order, newest first.
     */
    private static List<Integer> levels(LogViewerFragment screen) {
        List<Integer> levels = new ArrayList<>();
        for (int i = 0; i < screen.listView.getAdapter().getCount(); i++) {
            levels.add(((LogEntry) screen.listView.getAdapter().getItem(i)).level);
        }
        return levels;
    }

    /**
     * Opens the manage dialog from the options menu, takes the latest dialog, checks its type,
     * then clicks the given button in it.
     */
    private static void manage(logreader activity, int button) {
        clickOption(activity, R.id.menu_manage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogManageDialog);
        dialog.findViewById(button).performClick();
    }

    /**
     * Gives the index of the first adapter item equal to the given name, or -1 when there is none.
     */
    private static int position(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    /**
     * Depth-first search for the first ListView under the view; gives null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
