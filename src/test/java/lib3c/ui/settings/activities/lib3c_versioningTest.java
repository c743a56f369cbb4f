/*
 * Tests the version history activity, which shows its entries in a ListView and offers a
 * keep-informed check box and two buttons that the tests reach through fields. Both tests await
 * background jobs before building the screen and read its views by walking the window's view tree.
 * The positive button closes the screen; the negative one opens the help page and closes it too.
 */
package lib3c.ui.settings.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ccc71.lr.R;
import lib3c.ui.widgets.lib3c_check_box;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_versioningTest extends AppTestCase {

    /**
     * The version history shows each version's first line as its header and its other changes
     * as a list below, which takes the height the box leaves; ticking the box stops it from being
     * shown again, and OK closes it.
     */
    @Test
    public void showsTheHistoryAndTheKeepInformedBox() throws Exception {
        awaitBackgroundJobs();
        lib3c_versioning screen = Robolectric.buildActivity(lib3c_versioning.class).setup().get();
        assertEquals(screen.getString(R.string.versioning_title), screen.getTitle().toString());
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        ListAdapter rows = list.getAdapter();
        // Two rows come from one version: the header with its first line, then a single row
        // holding its other changes as bullet lines joined by newlines.
        assertEquals(2, rows.getCount());
        assertEquals("1.0 - First release", text(rows, 0, list));
        assertEquals("\u2022 Logcat and kernel logs in tabs\n\u2022 Filters, search, save and share", text(rows, 1, list));

        lib3c_check_box box = find(screen.getWindow().getDecorView(), lib3c_check_box.class);
        // The box has a real height but stays shorter than the list, so the list fills the space
        // the box leaves instead of pushing it off screen.
        assertTrue(box.getHeight() > 0 && box.getHeight() < list.getHeight());
        assertFalse(box.isChecked());
        box.performClick();
        // The ticked state is stored in the background, so doNotKeepInformed is polled until it
        // turns true.
        assertTrue(waitFor(lib3c_versioning::doNotKeepInformed));
        screen.positiveButton.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The help button opens the help page (with the app's referrer) and closes the history.
     */
    @Test
    public void helpOpensTheHelpPageAndCloses() throws Exception {
        awaitBackgroundJobs();
        lib3c_versioning screen = Robolectric.buildActivity(lib3c_versioning.class).setup().get();
        assertEquals(screen.getString(R.string.prefs_title_help), screen.negativeButton.getText().toString());
        screen.negativeButton.performClick();
        // The help intent is recorded on the application's shadow, which means the page is started
        // through the application context.
        Intent help = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().startsWith("https://apphelp.example/android/?q=node/456&utm_source="));
        assertTrue(screen.isFinishing());
    }

    private static String text(ListAdapter rows, int position, ListView list) {
        return ((TextView) rows.getView(position, null, list)).getText().toString();
    }

    /**
     * A depth-first search in child order that returns the first view of the type, or null when
     * the tree holds none.
     */
    static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
