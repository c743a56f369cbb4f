package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.LogViewerFragment;
import app.core.UiSettings;
import ccc71.lr.R;
import testing.AppTestCase;

/**
 * Search in the shown log, and pause and play.
 */
@RunWith(RobolectricTestRunner.class)
public class LogreaderSearchTest extends AppTestCase {

    /**
     * A submitted query highlights the matching rows and brings the next match below the top row
     * to the top, wrapping round; with no match it says so. A row's long press opens the search
     * field, and offers next and cancel once a query is set; cancel clears the highlight.
     */
    @Test
    public void searchFindsTheNextMatchWrappingRound() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 59; i >= 0; i--) {
            String text = i == 5 || i == 20 ? "a Needle here" : "line " + i;
            lines.add(String.format("12-16 10:00:%02d.000 I/Tag     ( 100): %s", 59 - i, text));
        }
        logcat("main", lines.toArray(new String[0]));
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        ListView list = logcat.listView;
        assertTrue(waitFor(() -> rows(logcat).size() == 60));
        Menu rowMenu = longPressRow(activity, list);
        assertFalse(rowMenu.findItem(R.id.menu_text_next_search).isVisible());
        rowMenu.performIdentifierAction(R.id.menu_text_search, 0);
        assertFalse(logcat.searchView.isIconified());

        logcat.searchView.setQuery("needle", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getFirstVisiblePosition());
        assertEquals(UiSettings.getDefaultColor(), background(list, 5));
        assertFalse(UiSettings.getDefaultColor() == background(list, 6));

        rowMenu = longPressRow(activity, list);
        assertTrue(rowMenu.findItem(R.id.menu_text_next_search).isVisible());
        rowMenu.performIdentifierAction(R.id.menu_text_next_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getFirstVisiblePosition());
        longPressRow(activity, list).performIdentifierAction(R.id.menu_text_next_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getFirstVisiblePosition());

        logcat.searchView.setQuery("absent", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.text_search_nothing_found), ShadowToast.getTextOfLatestToast());

        longPressRow(activity, list).performIdentifierAction(R.id.menu_text_cancel_search, 0);
        assertNull(logcat.query);
        assertFalse(UiSettings.getDefaultColor() == background(list, 5));
    }

    /**
     * The scan looks at every row once, from the row below the top one round to the top one: the
     * only match, shown at the top, is found again by "next" rather than reported missing.
     */
    @Test
    public void searchWrapsRoundToTheOnlyMatch() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 39; i >= 0; i--) {
            lines.add(String.format("12-16 10:00:%02d.000 I/Tag     ( 100): %s", 39 - i, i == 3 ? "needle" : "line " + i));
        }
        logcat("main", lines.toArray(new String[0]));
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 40));

        logcat.searchView.setQuery("needle", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, logcat.listView.getFirstVisiblePosition());
        longPressRow(activity, logcat.listView).performIdentifierAction(R.id.menu_text_next_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, logcat.listView.getFirstVisiblePosition());
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Pause stops reading and keeps the lines shown, and the menu offers play instead; play reads
     * the log again, with what came meanwhile. The kernel tab has neither.
     */
    @Test
    public void pauseKeepsTheLinesAndPlayReadsOnAgain() throws Exception {
        logcat("main", "12-16 10:00:00.000 I/Tag     ( 100): one",
                "12-16 10:00:01.000 I/Tag     ( 100): two");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        assertTrue(waitFor(() -> rows(logcat).size() == 2));

        clickOption(activity, R.id.menu_pause);
        assertTrue(waitFor(() -> logcat.logReader == null));
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNull(menu.findItem(R.id.menu_pause));
        assertNotNull(menu.findItem(R.id.menu_play));
        logcat("main", "12-16 10:00:02.000 I/Tag     ( 100): three");
        assertEquals(2, rows(logcat).size());

        clickOption(activity, R.id.menu_play);
        assertTrue(waitFor(() -> rows(logcat).size() == 3));
        assertTrue(rows(logcat).get(0).endsWith("three"));
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_pause));

        activity.tabStrip.tabsLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_pause));
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_play));
    }

    private static Menu longPressRow(logreader activity, ListView list) {
        list.getChildAt(0).performLongClick();
        Menu menu = contextMenu(activity);
        assertNotNull(menu.findItem(R.id.menu_text_search));
        return menu;
    }

    private static int background(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
