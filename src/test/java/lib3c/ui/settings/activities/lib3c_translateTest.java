/*
 * Drives the translation editor under Robolectric. Each test first writes the saved translations
 * file in the app's data folder, then starts the screen and polls until background loading has set
 * the table's adapter, and only then edits, searches or sends. Saving happens when the screen is
 * left and runs in the background, so a test awaits background jobs before reading the file back.
 * The helpers read the table's visible positions and take row views straight from the adapter.
 */
package lib3c.ui.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.core.TranslationAdapter;
import ccc71.lr.R;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_translateTest extends AppTestCase {

    /**
     * The table lists the strings named in the assets' translations.txt, the untranslated ones
     * first and then those with a saved translation; an edit made in a row's dialog is saved
     * with the others when the screen is left.
     */
    @Test
    public void loadsEditsAndSavesTheTranslations() throws Exception {
        // The saved file holds one name:text line per string; an empty version line plus one
        // app_name translation let the test see a saved value reach its row.
        File saved = savedTranslations();
        Files.write(saved.toPath(), "version:\napp_name:Lecteur de journaux\n".getBytes(StandardCharsets.UTF_8));
        ActivityController<lib3c_translate> screen = Robolectric.buildActivity(lib3c_translate.class).setup();
        ListView table = screen.get().findViewById(R.id.translation_table);
        // The adapter is set only once loading ends off the main thread, so the test polls for it.
        assertTrue(waitFor(() -> table.getAdapter() != null));
        TranslationAdapter rows = (TranslationAdapter) table.getAdapter();
        // The 12 rows are the strings named in translations.txt: "translation", untranslated,
        // comes first, and app_name, the only one with a saved translation, is last at row 11.
        assertEquals(12, rows.getCount());
        assertEquals("translation", rows.getItem(0));
        assertEquals("app_name", rows.getItem(11));
        assertEquals(List.of("Log Reader", "Lecteur de journaux"), row(rows, 11, table));

        // A row view is built straight from the adapter; its second child is the translation
        // field, and clicking it opens the edit dialog.
        LinearLayout first = (LinearLayout) rows.getView(0, null, table);
        first.getChildAt(1).performClick();
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(edit).getView()).setText("Traduction");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows the new text only after the dialog's OK has been handled, hence the
        // wait.
        assertTrue(waitFor(() -> "Traduction".equals(((EditText) first.getChildAt(1)).getText().toString())));

        // Pausing and stopping the screen starts the save in the background; awaitBackgroundJobs
        // lets it end before the file is read.
        screen.pause().stop();
        awaitBackgroundJobs();
        List<String> lines = Files.readAllLines(saved.toPath());
        // The version line stays first, and the other lines are checked only for presence;
        // text_loading appears with an empty value, so untranslated strings are written too.
        assertEquals("version:", lines.get(0));
        assertTrue(lines.contains("translation:Traduction"));
        assertTrue(lines.contains("app_name:Lecteur de journaux"));
        assertTrue(lines.contains("text_loading:"));
    }

    /**
     * A search brings to the top the first row holding the text, in any case, in a name, the
     * English text or a translation: from the row after the top one to the end, then from the
     * start; a text found nowhere says so.
     */
    @Test
    public void searchFindsNamesTextsAndTranslations() throws Exception {
        save("version:\napp_name:Lecteur de journaux\n");
        lib3c_translate screen = Robolectric.buildActivity(lib3c_translate.class).setup().get();
        ListView table = screen.findViewById(R.id.translation_table);
        // The first check makes sure row 11 starts off screen, so a hit there has to scroll the
        // table.
        assertTrue(waitFor(() -> table.getAdapter() != null && screen.searchView != null && table.getChildCount() > 0));
        assertTrue(table.getLastVisiblePosition() < 11);

        // Trace of the wrap: with row 11 at the top, "Select a" is searched from row 12, past the
        // end, then from the start, and is found at row 4; from row 4 the search for
        // versioning_check scans rows 5 to 11, then wraps round and finds row 2.
        String[] queries = {"LECTEUR", "Select a", "versioning_check"};
        int[] rows = {11, 4, 2};
        for (int i = 0; i < queries.length; i++) {
            screen.searchView.setQuery(queries[i], true);
            int row = rows[i];
            assertTrue(queries[i], waitFor(() -> atTop(table, row)));
        }

        LinearLayout first = (LinearLayout) table.getChildAt(0);
        // Row 0 is scrolled back into view so that it is child 0 when its field is clicked.
        table.setSelection(0);
        assertTrue(waitFor(() -> table.getFirstVisiblePosition() == 0));
        ((LinearLayout) table.getChildAt(0)).getChildAt(1).performClick();
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(edit).getView()).setText("Traduction");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Scrolling away from row 0 means the next search has to bring the edited row back to the
        // top.
        table.setSelection(11);
        assertTrue(waitFor(() -> "Traduction".equals(((TranslationAdapter) table.getAdapter()).values[1])
                && table.getFirstVisiblePosition() > 0));
        // A lower-case query finds the edited translation at row 0 after wrapping; since a row is
        // found, no toast is shown.
        screen.searchView.setQuery("traduction", true);
        assertTrue(waitFor(() -> atTop(table, 0)));
        assertNull(ShadowToast.getTextOfLatestToast());

        screen.searchView.setQuery("nowhere", true);
        String nothing = screen.getString(R.string.text_search_nothing_found);
        assertTrue(waitFor(() -> nothing.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Sending shares, as plain text, the version line and the translations that differ from the
     * app's own text.
     */
    @Test
    public void sendSharesTheChangedTranslations() throws Exception {
        // The saved translation for "translation" matches the app's own text, so only version and
        // app_name are sent.
        save("version:\ntranslation:Translation\napp_name:Lecteur de journaux\n");
        lib3c_translate screen = Robolectric.buildActivity(lib3c_translate.class).setup().get();
        ListView table = screen.findViewById(R.id.translation_table);
        assertTrue(waitFor(() -> table.getAdapter() != null));
        shadowOf(screen).clickMenuItem(R.id.menu_send);
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started intent is a chooser wrapping the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("version:\napp_name:Lecteur de journaux\n", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Log Reader - Translation en-US", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    static void save(String translations) throws Exception {
        Files.write(savedTranslations().toPath(), translations.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Background jobs are awaited first, so the file is handed out only once no job is still
     * working; its name carries the locale tag that also appears in the send subject.
     */
    static File savedTranslations() throws Exception {
        awaitBackgroundJobs();
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "translations.txt.en-US.txt");
    }

    /** The row is the first shown, or as near the top as the end of the table lets it be. */
    static boolean atTop(ListView table, int row) {
        // Example: with 12 rows and 5 shown, a search for row 11 can raise the table only to first
        // 7 and last 11, which equals getCount() - 1, so row 11 still counts as at the top.
        int first = table.getFirstVisiblePosition();
        return first == row || (first < row && table.getLastVisiblePosition() == table.getCount() - 1);
    }

    /**
     * Gives the row's English text and its translation, taken from the first and second child
     * views.
     */
    static List<String> row(TranslationAdapter rows, int position, ListView table) {
        LinearLayout row = (LinearLayout) rows.getView(position, null, table);
        return List.of(((TextView) row.getChildAt(0)).getText().toString(),
                ((TextView) row.getChildAt(1)).getText().toString());
    }
}
