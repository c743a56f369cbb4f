package lib3c.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.DisplayUtils;
import app.core.StorageUtils;
import app.core.UiSettings;
import ccc71.logreader.settings;
import ccc71.lr.R;
import lib3c.app.log_reader.logreader_prefs;
import lib3c.ui.activities.lib3c_activity_inapps;
import lib3c.ui.settings.activities.lib3c_translate;
import lib3c.ui.settings.fragments.lib3c_header_fragment;
import lib3c.ui.settings.fragments.lib3c_theme_fragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends SettingsTestCase {

    private static List<String> titles(PreferenceScreen screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            titles.add(String.valueOf(screen.getPreference(i).getTitle()));
        }
        return titles;
    }

    /**
     * The settings activity opens on its header list (the app's headers, then the standard
     * ones), titled with the app's name alone while nothing is paid for; each header opens its
     * page, and back returns to the list.
     */
    @Test
    public void opensTheHeaderListAndEachHeaderItsPage() {
        settings act = Robolectric.buildActivity(settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        lib3c_header_fragment headers = (lib3c_header_fragment) act.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertEquals(List.of("Log reader", "General", "Theme", "Colors", "Notifications", "Help", "Translation", "Unlock features"),
                titles(headers.getPreferenceScreen()));
        assertEquals("Log Reader", act.getTitle().toString());

        for (int i = 0; i < 6; i++) {
            Preference header = headers.getPreferenceScreen().getPreference(i);
            header.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(header.getFragment(), act.getSupportFragmentManager().findFragmentById(R.id.settings_container).getClass().getName());
            act.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(headers, act.getSupportFragmentManager().findFragmentById(R.id.settings_container));
        }
    }

    /**
     * The standard headers start the translation editor and the in-app screen; the extra
     * ":android:show_fragment" opens a page directly, and one that names no page leaves the
     * screen empty.
     */
    @Test
    public void standardHeadersAndTheShowFragmentExtra() throws Exception {
        settings act = Robolectric.buildActivity(settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat headers = (PreferenceFragmentCompat) act.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        headers.findPreference("translate").performClick();
        assertEquals(lib3c_translate.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        headers.findPreference("inapp").performClick();
        assertEquals(lib3c_activity_inapps.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        assertTrue(open(logreader_prefs.class) instanceof logreader_prefs);
        Intent wrong = new Intent().putExtra(":android:show_fragment", "java.lang.String");
        settings empty = Robolectric.buildActivity(settings.class, wrong).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.settings_container));
        // With no page shown, help opens the app's main help page.
        shadowOf(empty).clickMenuItem(R.id.menu_help);
        assertTrue(shadowOf(empty).getNextStartedActivity().getDataString().startsWith("https://docs.example/android/?q=node/2800&utm_source=Log+Reader&"));
    }

    /**
     * The help menu opens the help page of the page shown, with the app's name in its query.
     */
    @Test
    public void menuHelpOpensTheShownPagesHelp() throws Exception {
        open(lib3c_theme_fragment.class);
        settings act = screen.get();
        shadowOf(act).clickMenuItem(R.id.menu_help);
        Intent help = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://support.example/android/?q=node/2816&utm_source=Log+Reader&utm_medium=google%20online%20help&utm_campaign=3C",
                help.getDataString());
    }

    /**
     * On a large screen the header list has its own pane, and the first page opens beside it
     * without a back-stack entry; a header then replaces the page.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void twoPanesShowTheHeadersBesideTheFirstPage() {
        settings act = Robolectric.buildActivity(settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.settings_container) instanceof logreader_prefs);
        PreferenceFragmentCompat headers = (PreferenceFragmentCompat) act.getSupportFragmentManager().findFragmentById(R.id.settings_header);
        assertTrue(headers instanceof lib3c_header_fragment);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        headers.getPreferenceScreen().getPreference(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.settings_container) instanceof lib3c_theme_fragment);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * A log folder that can't be written asks for access to it; the folder granted comes back to
     * the settings screen (request 10001), which keeps the grant.
     */
    @Test
    public void aStorageGrantComesBackToTheSettingsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File blocked = new File(UiSettings.getSdCardDir(app), "blocked");
        // The device's storage volume, to which the app has no all-files access.
        ShadowEnvironment.addExternalDir(UiSettings.getSdCardDir(app).getPath());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(92, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertTrue(blocked.createNewFile() || blocked.isFile());
        UiSettings.saveStringPref("PREFSKEY_LOG_LOCATION", blocked.getPath() + "/logs");
        open(logreader_prefs.class);
        pref(R.string.PREFSKEY_LOG_LOCATION).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        page();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No write access to " + blocked.getPath() + "/logs.", shadowOf(ask).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);

        settings act = screen.get();
        // It asks for all-files access, then for the folder.
        Map<String, ShadowActivity.IntentForResult> asked = new HashMap<>();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(act).getNextStartedActivityForResult()) != null; ) {
            asked.put(started.intent.getAction(), started);
        }
        assertTrue(asked.containsKey(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION));
        ShadowActivity.IntentForResult tree = asked.get(Intent.ACTION_OPEN_DOCUMENT_TREE);
        assertEquals(10001, tree.requestCode);
        Uri granted = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3Ablocked");
        shadowOf(act).receiveResult(tree.intent, Activity.RESULT_OK,
                new Intent().setData(granted).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertEquals(granted, act.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    /**
     * A folder picker closed without a folder (no data comes back) and a permission request
     * broken off (no result comes back) each tell their callback that nothing was granted.
     */
    @Test
    public void aCancelledPickerOrPermissionRequestIsARefusal() {
        settings act = Robolectric.buildActivity(settings.class).setup().get();
        List<Boolean> told = new ArrayList<>();
        DisplayUtils.showPathPicker(act, null, (data, ok) -> told.add(ok));
        ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        act.settingsCallback = (data, ok) -> told.add(ok);
        act.onRequestPermissionsResult(11, new String[0], new int[0]);
        assertEquals(List.of(false, false), told);
    }

    /**
     * With the Android folder granted, its data folder, which the folder's listing leaves out and
     * which can't be reached, maps to no document, not to the Android folder.
     */
    @Test
    public void anUnreachableDataFolderMapsToNoDocument() {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().takePersistableUriPermission(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid"),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        assertNull(StorageUtils.toSafDocument(app, UiSettings.getExternalDataRoot(app)));
    }
}
