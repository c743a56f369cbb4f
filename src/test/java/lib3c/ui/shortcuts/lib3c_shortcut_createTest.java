/*
 * Robolectric tests for lib3c_shortcut_create, the activity that lists the app's shortcuts and
 * returns the one tapped as an activity result. It is started in two ways. From a launcher, with
 * ACTION_CREATE_SHORTCUT, it offers an icon style drop-down and a colour edit button. With the
 * ccc71.at.get.notif.shortcut action, plus a title and the current id, it offers neither. Each
 * test waits for the list adapter to be set, clicks a group row and reads the extras of the result
 * intent. The two static helpers reach into the view tree: labels reads the text of each group
 * row, and findStyles finds the style drop-down in the bar below the list.
 */
package lib3c.ui.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.IconThemeDialog;
import app.core.ShortcutGroup;
import app.core.UiSettings;
import app.core.UiUtils;
import ccc71.logreader.settings;
import ccc71.lr.R;
import lib3c.ui.widgets.lib3c_drop_down;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_shortcut_createTest extends AppTestCase {

    /**
     * The chooser loads the shortcuts after the start-up work, and anew: a test class that
     * doesn't drop the statics leaves its shortcuts to the next test's start-up.
     */
    @Before
    public void awaitStartUp() throws Exception {
        awaitBackgroundJobs();
        UiUtils.shortcuts = new ShortcutGroup[0];
    }

    /**
     * Started by a launcher's "create shortcut", the chooser lists the app's own shortcuts; with
     * the light flat icon style picked, a tap on Settings returns the settings screen's intent,
     * its name, its id and the light icon.
     */
    @Test
    public void returnsThePickedShortcutWithTheChosenIconStyle() throws Exception {
        // setup runs the activity through resume, but the list and its adapter show up later,
        // hence the wait that follows.
        lib3c_shortcut_create chooser = Robolectric.buildActivity(lib3c_shortcut_create.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertTrue(waitFor(() -> chooser.listView != null && chooser.listView.getExpandableListAdapter() != null));
        // There are two groups, in this order: Logcat at position 0 and Settings at 1. The clicks
        // below rely on these positions.
        assertEquals(List.of("Logcat", "Settings"), labels(chooser.listView));

        lib3c_drop_down styles = findStyles(chooser);
        // The selection takes effect after a delay, so the test waits until iconStyle reads 1
        // before tapping a row.
        styles.setSelection(1);
        assertTrue(waitFor(() -> chooser.iconStyle == 1));
        ExpandableListView list = chooser.listView;
        // performItemClick takes the row view, its flat position and its id. Position 1 is the
        // Settings group.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("Settings", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(1, result.getIntExtra("ccc71.shortcut.ID", -1));
        Intent opens = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(settings.class.getName(), opens.getComponent().getClassName());
        // A resource icon is named by its resource name, and with style 1 the Settings shortcut
        // gets ic_action_settings_light.
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(chooser.getResources().getResourceName(R.drawable.ic_action_settings_light), icon.resourceName);
    }

    /**
     * The notification's chooser has no icon style or colour to pick: it shows the caller's
     * title, marks the current shortcut and returns the full-colour icon; nothing is saved.
     */
    @Test
    public void theNotificationChooserMarksTheCurrentShortcutAndReturnsTheDefaultIcon() throws Exception {
        // The caller passes a string resource id as the title and the current shortcut id 0, which
        // is Logcat's position in the list.
        Intent request = new Intent("ccc71.at.get.notif.shortcut")
                .putExtra("title", R.string.prefs_shortcut_notif).putExtra("ccc71.shortcut.ID", 0);
        ActivityController<lib3c_shortcut_create> screen =
                Robolectric.buildActivity(lib3c_shortcut_create.class, request).setup();
        lib3c_shortcut_create chooser = screen.get();
        assertTrue(waitFor(() -> chooser.listView != null && chooser.listView.getExpandableListAdapter() != null));
        assertNull(findStyles(chooser));
        assertEquals(chooser.getString(R.string.prefs_shortcut_notif), chooser.getTitle().toString());
        ExpandableListView list = chooser.listView;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Only the current shortcut's row, group 0, gets a ColorDrawable background; the Settings
        // row has none.
        assertTrue(adapter.getGroupView(0, true, null, list).getBackground() instanceof ColorDrawable);
        assertNull(adapter.getGroupView(1, true, null, list).getBackground());

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(0, result.getIntExtra("ccc71.shortcut.ID", -1));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon comes back as the launcher mipmap rather than a styled action icon.
        assertEquals(chooser.getResources().getResourceName(R.mipmap.ic_launcher), icon.resourceName);
        // The key is checked after destroy, so any save made while the activity closes is covered
        // as well.
        screen.destroy();
        assertFalse(UiSettings.getPrefs().contains("shortcut.icon.theme"));
    }

    /**
     * With a tinted style the edit button picks the icon colour: the shortcut comes back with a
     * drawn icon, and the colour is saved for the next chooser.
     */
    @Test
    public void aPickedIconColourTintsTheIconAndIsKept() throws Exception {
        ActivityController<lib3c_shortcut_create> screen = Robolectric.buildActivity(lib3c_shortcut_create.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup();
        lib3c_shortcut_create chooser = screen.get();
        assertTrue(waitFor(() -> chooser.listView != null && chooser.listView.getExpandableListAdapter() != null));
        // Before anything is picked, the icon colour starts at the usage colour and the edit
        // button is hidden.
        assertEquals(UiSettings.getUsageColor(), chooser.iconTheme);
        assertEquals(View.GONE, chooser.editButton.getVisibility());
        // Style index 3 is one that shows the edit button, and the test waits for the button to
        // appear.
        findStyles(chooser).setSelection(3);
        assertTrue(waitFor(() -> chooser.editButton.getVisibility() == View.VISIBLE));

        chooser.editButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The colour dialog's content holds a row of swatches as its first child. Tapping swatch 1
        // must set iconTheme to palette entry 1.
        LinearLayout swatches = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        swatches.getChildAt(1).performClick();
        assertTrue(waitFor(() -> chooser.iconTheme == IconThemeDialog.palette[1]));

        ExpandableListView list = chooser.listView;
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent result = shadowOf(chooser).getResultIntent();
        // A tinted icon is drawn, so it comes back as a Bitmap under EXTRA_SHORTCUT_ICON and no
        // resource extra is set.
        assertTrue(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON) instanceof Bitmap);
        assertFalse(result.hasExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
        screen.destroy();

        // A new chooser that starts at palette entry 1 shows the colour was saved, while the
        // notification chooser left the key unset.
        lib3c_shortcut_create next = Robolectric.buildActivity(lib3c_shortcut_create.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertTrue(waitFor(() -> next.listView != null));
        assertEquals(IconThemeDialog.palette[1], next.iconTheme);
    }

    /**
     * Casts each group view to LinearLayout and takes its second child as the label TextView. A
     * change to the row layout breaks the cast or the index.
     */
    static List<String> labels(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            LinearLayout row = (LinearLayout) adapter.getGroupView(i, true, null, list);
            labels.add(((TextView) row.getChildAt(1)).getText().toString());
        }
        return labels;
    }

    /**
     * Takes the LinearLayout that holds the list, uses its second child as the bottom bar, and
     * returns that bar's first child as the drop-down, or null when the bar is empty.
     */
    static lib3c_drop_down findStyles(lib3c_shortcut_create chooser) {
        LinearLayout content = (LinearLayout) chooser.listView.getParent();
        LinearLayout bottom = (LinearLayout) content.getChildAt(1);
        return bottom.getChildCount() == 0 ? null : (lib3c_drop_down) bottom.getChildAt(0);
    }
}
