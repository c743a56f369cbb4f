package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.core.LogViewerFragment;
import app.core.UiSettings;
import ccc71.lr.R;
import lib3c.ui.settings.SettingsTestCase;

@RunWith(RobolectricTestRunner.class)
public class LogViewerSettingsTest extends SettingsTestCase {

    /**
     * Browses the open folder chooser: waits for the listing, then clicks the row labelled label.
     */
    private static void browse(ListView list, String label) throws InterruptedException {
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0 && !list.getAdapter().getItem(0).equals("..") || list.getAdapter().getCount() > 1 || label.equals("..") && list.getAdapter().getCount() == 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(label)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    /**
     * A colour, the font size and the folder picked on the log viewer settings are what the
     * viewer started afterwards draws its lines in and saves its logs to.
     */
    @Test
    public void theViewerTakesTheColourFontSizeAndFolderPicked() throws Exception {
        logcat("main", "12-16 10:00:00.000 I/Boot    ( 100): info line");
        open(logreader_prefs.class);
        pickColour(pref(R.string.PREFSKEY_LOG_INFO_COLOR), 0x123456);
        choose(pref(R.string.PREFSKEY_LOG_FONT_SIZE), 5);
        File folder = new File(UiSettings.getSdCardDir(screen.get()), "saved");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        pref(R.string.PREFSKEY_LOG_LOCATION).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = views(chooser.getWindow().getDecorView(), ListView.class).get(0);
        browse(list, "..");
        browse(list, "saved/");
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        logreader viewer = Robolectric.buildActivity(logreader.class).setup().get();
        ListView rows = viewer.findViewById(R.id.logcat_table);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        TextView row = (TextView) rows.getAdapter().getView(0, null, rows);
        assertEquals(0xff123456, row.getCurrentTextColor());
        assertEquals(25f, row.getTextSize(), 0.01f);
        LogViewerFragment logs = null;
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogViewerFragment) logs = (LogViewerFragment) f;
        }
        assertEquals(folder.getPath(), logs.getLogDirectory());
    }
}
