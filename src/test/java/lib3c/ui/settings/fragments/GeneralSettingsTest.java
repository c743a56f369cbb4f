/*
 * Tests the general settings page through SettingsTestCase: open shows the page, choose picks a
 * row of a list preference's dialog, and page waits for background tasks and the main looper
 * before giving the page shown. The tests cover moving the app data with its confirmation
 * question, the reset preferences, and the choices that re-create the activity. moveQuestions
 * counts how many times the move question has been raised.
 */
package lib3c.ui.settings.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.core.UiSettings;
import ccc71.logreader.settings;
import ccc71.lr.R;
import lib3c.ui.settings.SettingsTestCase;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest extends SettingsTestCase {

    /**
     * Counts every AlertDialog recorded as shown whose message is the move question, so each
     * question raised adds one, even after it has closed.
     */
    private static long moveQuestions(settings act) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && act.getString(R.string.yes_no_move_app_data).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    /**
     * Choosing the app folder for the app's data makes it the data folder and, once confirmed,
     * moves the data there.
     */
    @Test
    public void theAppDataMovesToTheFolderChosen() throws Exception {
        open(lib3c_general_fragment.class);
        settings act = screen.get();
        // A file is placed in the current data folder so that the move can be seen: it has to
        // disappear here and show up in the new folder.
        File old = new File(UiSettings.getDataDirectory(act));
        File kept = new File(old, "kept.txt");
        assertTrue(old.mkdirs() || old.isDirectory());
        assertTrue(kept.createNewFile());

        // Row 1 of the data-folder list is the "at" folder under the storage root, which becomes
        // the new data directory.
        choose(pref(R.string.PREFSKEY_APP_DATA), 1);
        page();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.yes_no_move_app_data), shadowOf(ask).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        File moved = new File(UiSettings.getSdCardDir(act), "at/kept.txt");
        // The move runs in the background, so the test polls for the moved file.
        assertTrue(waitFor(moved::exists));
        assertFalse(kept.exists());
        assertEquals(UiSettings.getSdCardDir(act) + "/at/", UiSettings.getDataDirectory(act));
    }

    /**
     * A move question is shown once at a time, until the confirmations are reset; the other
     * resets forget the navigation bar's positions and empty the cache.
     */
    @Test
    public void theResets() throws Exception {
        open(lib3c_general_fragment.class);
        settings act = screen.get();
        // Choosing twice in a row raises only one question; after the confirmations are reset, the
        // next choice raises a second one.
        choose(pref(R.string.PREFSKEY_APP_DATA), 1);
        choose(pref(R.string.PREFSKEY_APP_DATA), 0);
        page();
        assertEquals(1, moveQuestions(act));
        pref(R.string.PREFSKEY_RESET_YES_NO).performClick();
        choose(pref(R.string.PREFSKEY_APP_DATA), 1);
        page();
        assertEquals(2, moveQuestions(act));

        // 0x10002 is 65538, the same value as the string queued further down.
        UiSettings.saveUiPref(0x10002, "PREFS.NAV.BAR.ITEM.POSITIONS");
        pref(R.string.PREFSKEY_RESET_NAV_BAR).performClick();
        assertEquals(0, UiSettings.getPrefs().getInt("PREFS.NAV.BAR.ITEM.POSITIONS", 0));
        // A position queued and not yet written is forgotten too, once the queue is written.
        UiSettings.newPrefsEditor().putValue("PREFS.NAV.BAR.ITEM.POSITIONS", "65538");
        // The reset runs while the value is still queued; the commit afterwards has to leave no
        // value at all.
        pref(R.string.PREFSKEY_RESET_NAV_BAR).performClick();
        UiSettings.newPrefsEditor().commit();
        assertNull(UiSettings.getPrefs().readValue("PREFS.NAV.BAR.ITEM.POSITIONS", null, true));

        // The file sits in a subfolder, so an empty cache listing shows that the reset removes
        // folders as well.
        File cached = new File(act.getCacheDir(), "icons/app.png");
        assertTrue(cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());
        pref(R.string.PREFSKEY_RESET_CACHE).performClick();
        assertEquals(0, act.getCacheDir().list().length);
    }

    /**
     * A language chosen is kept and the screens are re-created in it; so is a temperature unit.
     */
    @Test
    public void theLanguageAndTemperatureUnit() throws Exception {
        open(lib3c_general_fragment.class);
        settings before = screen.get();
        // Row 1 of the language list stores "en"; the choice re-creates the activity, so
        // screen.get() then returns a new instance.
        choose(pref(R.string.PREFSKEY_LANGUAGE), 1);
        page();
        assertEquals("en", UiSettings.getPrefs().readValue("PREFSKEY_LANGUAGE", null, false));
        assertNotSame(before, screen.get());

        before = screen.get();
        // Row 1 of the temperature list is stored as "1" and re-creates the screens in the same
        // way.
        choose(pref(R.string.PREFSKEY_TEMPERATURE), 1);
        page();
        assertEquals("1", UiSettings.getPrefs().readValue("PREFSKEY_TEMPERATURE", null, false));
        assertNotSame(before, screen.get());
    }
}
