/*
 * Checks that the log viewer's settings page changes what the viewer does. The first test writes
 * four log lines, picks a colour per level, a font size and a save folder, then starts the viewer
 * and reads each row's colour and size and the fragment's log directory. The second test checks
 * that pickers open at the stored values, that cancel keeps them, and which folder is saved when
 * none was set. The helpers and the screen field are inherited, as none of them is declared here.
 */
package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import app.core.DisplayUtils;
import app.core.LogViewerFragment;
import app.core.UiSettings;
import ccc71.lr.R;
import lib3c.ui.settings.SettingsTestCase;

@RunWith(RobolectricTestRunner.class)
public class LogViewerSettingsTest extends SettingsTestCase {

    /**
     * Clicks the row labelled label of the folder chooser, once its listing shows it.
     */
    private static void browse(ListView list, String label) throws InterruptedException {
        // A one-element array lets the lambda store the row it finds, since a captured local must
        // stay effectively final.
        int[] row = {-1};
        assertTrue(waitFor(() -> {
            // Scans upward from the last row; -1 means the label isn't listed yet, so the
            // condition fails and the wait goes on.
            row[0] = list.getAdapter().getCount() - 1;
            while (row[0] >= 0 && !list.getAdapter().getItem(row[0]).equals(label)) {
                row[0]--;
            }
            return row[0] >= 0;
        }));
        shadowOf(list).performItemClick(row[0]);
    }

    /**
     * A colour, the font size and the folder picked on the log viewer settings are what the
     * viewer started afterwards draws its lines in and saves its logs to.
     */
    @Test
    public void theViewerTakesTheColourFontSizeAndFolderPicked() throws Exception {
        // One line per level, oldest first: info, debug, warn, error.
        logcat("main",
                "12-16 10:00:00.000 I/Boot    ( 100): info line",
                "12-16 10:00:01.000 D/Boot    ( 100): debug line",
                "12-16 10:00:02.000 W/Boot    ( 100): warn line",
                "12-16 10:00:03.000 E/Boot    ( 100): error line");
        open(logreader_prefs.class);
        // A distinct colour per level lets each row be matched to its level below.
        pickColour(pref(R.string.PREFSKEY_LOG_INFO_COLOR), 0x123456);
        pickColour(pref(R.string.PREFSKEY_LOG_DEBUG_COLOR), 0x234567);
        pickColour(pref(R.string.PREFSKEY_LOG_WARN_COLOR), 0x345678);
        pickColour(pref(R.string.PREFSKEY_LOG_ERROR_COLOR), 0x456789);
        // Font option index 5; the rows below are expected to measure 25 pixels.
        choose(pref(R.string.PREFSKEY_LOG_FONT_SIZE), 5);
        // The chooser must find a "saved" folder; mkdirs returns false when it already exists, so
        // that case is accepted too.
        File folder = new File(UiSettings.getSdCardDir(screen.get()), "saved");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        pref(R.string.PREFSKEY_LOG_LOCATION).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = views(chooser.getWindow().getDecorView(), ListView.class).get(0);
        // The chooser opens in "logs" on the SD card, so ".." climbs to where "saved/" is listed.
        browse(list, "..");
        browse(list, "saved/");
        // The empty folder lists a single row, so this count tells that the new listing has
        // replaced the old one.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        // Confirming keeps the folder now shown.
        press(DialogInterface.BUTTON_POSITIVE);

        logreader viewer = Robolectric.buildActivity(logreader.class).setup().get();
        ListView rows = viewer.findViewById(R.id.logcat_table);
        // Waits until the adapter exists and holds all four lines.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4));
        // Newest first (error, warn, debug, info), each picked colour with full alpha: 0x456789
        // becomes 0xff456789.
        int[] colours = {0xff456789, 0xff345678, 0xff234567, 0xff123456};
        for (int i = 0; i < 4; i++) {
            TextView row = (TextView) rows.getAdapter().getView(i, null, rows);
            assertEquals(colours[i], row.getCurrentTextColor());
            assertEquals(25f, row.getTextSize(), 0.01f);
        }
        LogViewerFragment logs = null;
        // Keeps the last LogViewerFragment found; the test expects at least one.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogViewerFragment) logs = (LogViewerFragment) f;
        }
        // The chosen folder is where the viewer saves its logs.
        assertEquals(folder.getPath(), logs.getLogDirectory());
    }

    /**
     * A colour's picker starts at the colour set, and cancel keeps it; the page shows each colour
     * in its summary. The folder chooser starts in "logs" on the SD card when no folder is set.
     */
    @Test
    public void pickersStartFromTheValuesSet() throws Exception {
        open(logreader_prefs.class);
        // Pure green, so the sliders should read red 0, green 255, blue 0.
        pickColour(pref(R.string.PREFSKEY_LOG_WARN_COLOR), 0x00ff00);
        pref(R.string.PREFSKEY_LOG_WARN_COLOR).performClick();
        List<SeekBar> sliders = views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), SeekBar.class);
        // The first three sliders are taken as red, green and blue, in that order.
        assertEquals(List.of(0, 255, 0), List.of(sliders.get(0).getProgress(), sliders.get(1).getProgress(), sliders.get(2).getProgress()));
        // Red is moved to 255 so that cancelling has a change to discard.
        sliders.get(0).setProgress(255);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Still green with full alpha, so cancel kept the stored colour.
        assertEquals(0xff00ff00, DisplayUtils.getWarnColor(screen.get()));
        Spanned summary = (Spanned) pref(R.string.PREFSKEY_LOG_WARN_COLOR).getSummary();
        assertEquals(0xff00ff00, summary.getSpans(0, summary.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        pref(R.string.PREFSKEY_LOG_LOCATION).performClick();
        // Confirming without browsing saves the starting folder, "logs" on the SD card.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(UiSettings.getSdCardDir(screen.get()) + "/logs", DisplayUtils.getLogDirectory(screen.get()));
    }
}
