/*
 * Robolectric tests for the help settings fragment: exporting settings to a document and importing
 * them back, rejecting a ZIP that holds no settings, the support entries that start other screens
 * or share a support ZIP, and capturing the debug log. Each test opens the fragment through the
 * SettingsTestCase helpers and clicks preferences. It then checks the intents the activity
 * started, the results fed back to it, the dialogs and toasts shown, and the files on disk. The
 * document URI is served by content resolver suppliers that write and read one file in the cache
 * directory, so the bytes an export writes are the bytes the import reads. The three static
 * helpers rethrow IOException as UncheckedIOException so they can be called from those supplier
 * lambdas, which cannot throw checked exceptions.
 */
package lib3c.ui.settings.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.core.SupportClickListener;
import app.core.UiSettings;
import ccc71.logreader.settings;
import ccc71.lr.R;
import lib3c.ui.activities.lib3c_activity_inapps;
import lib3c.ui.settings.SettingsTestCase;
import lib3c.ui.settings.activities.lib3c_versioning;

@RunWith(RobolectricTestRunner.class)
public class HelpSettingsTest extends SettingsTestCase {

    /**
     * Opens a stream that writes the file from its start. A FileNotFoundException, which is an
     * IOException, is rethrown unchecked so the helper fits a supplier lambda.
     */
    private static OutputStream output(File file) {
        try {
            return new FileOutputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Opens a new stream on the file each time it is called, so every read starts at the first
     * byte of what the export wrote.
     */
    private static InputStream input(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Decodes the whole file with the platform default charset. The debug-log test polls this
     * until the captured text appears.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The settings exported to a document come back when that document is imported: the app
     * then says so and restarts on them.
     */
    @Test
    public void exportedSettingsComeBackOnImport() throws Exception {
        open(lib3c_help_fragment.class);
        settings act = screen.get();
        // A known colour is saved before the export, so the end of the test can show that the
        // import brings this exact value back.
        UiSettings.saveStringPref("PREFSKEY_LOG_INFO_COLOR", "#FF010203");
        page();
        // The document chosen, kept in a file by the stand-in document provider.
        File file = new File(act.getCacheDir(), "exported.zip");
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fsettings.zip");
        // Both suppliers point at the same file, so the import reads exactly the archive the
        // export produced.
        shadowOf(act.getContentResolver()).registerOutputStreamSupplier(document, () -> output(file));
        shadowOf(act.getContentResolver()).registerInputStreamSupplier(document, () -> input(file));

        pref("support_export").performClick();
        // The export asks for a document to create. The test checks the action and the suggested
        // title, then answers with the document URI as the picker's data.
        ShadowActivity.IntentForResult create = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals("ccc71.lr_settings.zip", create.intent.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(act).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document));
        page();
        assertEquals(act.getString(R.string.exported_settings), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The two archives made on the way to it are gone.
        assertFalse(new File(act.getExternalFilesDir(""), "toolbox_internal.zip").exists());
        assertFalse(new File(act.getExternalFilesDir(""), "toolbox_data.zip").exists());
        // Its second answer opens the document's folder in the explorer app.
        press(DialogInterface.BUTTON_POSITIVE);
        // The folder URI expected is the document URI with its file name cut off: the encoded path
        // primary%3ADownload%2Fsettings.zip becomes primary%3ADownload.
        Intent explorer = shadowOf(act).getNextStartedActivity();
        assertEquals("lib3c.app.explorer", explorer.getPackage());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3ADownload", explorer.getDataString());

        // The value is changed after the export, so the final assertion can pass only if the
        // import restored the exported value.
        UiSettings.saveStringPref("PREFSKEY_LOG_INFO_COLOR", "#FF040506");
        page();
        pref("support_import").performClick();
        ShadowActivity.IntentForResult open = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadowOf(act).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(document));
        // The import asks for confirmation first. The positive button below is what lets it go
        // ahead.
        assertEquals(act.getString(R.string.import_settings_confirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        page();
        assertEquals(act.getString(R.string.imported_settings), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The app restarts on the settings imported.
        UiSettings.prefs.getDatabase().close();
        UiSettings.prefs = null;
        assertEquals("#FF010203", UiSettings.getPrefs().readValue("PREFSKEY_LOG_INFO_COLOR", null, false));
    }

    /**
     * A ZIP that holds no exported settings restores nothing: the import says it failed.
     */
    @Test
    public void aZipWithoutSettingsFailsToImport() throws Exception {
        open(lib3c_help_fragment.class);
        settings act = screen.get();
        // The archive holds a single ten-byte entry that is not an exported settings file, so the
        // import finds nothing to restore.
        File file = new File(act.getCacheDir(), "photos.zip");
        try (ZipOutputStream zip = new ZipOutputStream(output(file))) {
            zip.putNextEntry(new ZipEntry("photo.jpg"));
            zip.write(new byte[10]);
        }
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fphotos.zip");
        shadowOf(act.getContentResolver()).registerInputStreamSupplier(document, () -> input(file));
        pref("support_import").performClick();
        ShadowActivity.IntentForResult open = shadowOf(act).getNextStartedActivityForResult();
        shadowOf(act).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(document));
        // This confirms the import prompt. The failure is then reported as a toast, not as a
        // dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        page();
        assertEquals(act.getString(R.string.text_op_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Rate opens the app's store page, the privacy policy its page, the version history its
     * screen, the in-app entry the purchase screen, and a support request offers to send a ZIP
     * of the support files.
     */
    @Test
    public void theSupportEntries() throws Exception {
        open(lib3c_help_fragment.class);
        settings act = screen.get();
        pref("support_rate").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=ccc71.lr&utm_source=Log+Reader&utm_medium=google%20online%20help&utm_campaign=3C",
                shadowOf(act).getNextStartedActivity().getDataString());
        pref("privacy_policy").performClick();
        // Only the policy URL followed by a question mark is checked; the query parameters after
        // it are left unchecked.
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString().startsWith(SupportClickListener.PRIVACY_POLICY_URL + "?"));
        pref("support_version").performClick();
        assertEquals(lib3c_versioning.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        pref("support_inapp").performClick();
        assertEquals(lib3c_activity_inapps.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // An empty report file is created so the support ZIP has a known entry to look for. mkdirs
        // returns false when the folder already exists, hence the isDirectory fallback.
        File report = new File(UiSettings.getDataDirectory(act), "support/report.txt");
        assertTrue(report.getParentFile().mkdirs() || report.getParentFile().isDirectory());
        assertTrue(report.createNewFile());
        pref("support_request").performClick();
        page();
        // The started intent carries the send intent in EXTRA_INTENT, the way a chooser intent
        // does, so the send intent is taken from that extra.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        // The ZIP is written under a fixed name in the external cache dir, and its entry keeps the
        // path relative to the data directory.
        try (ZipFile zip = new ZipFile(new File(act.getExternalCacheDir(), "support.zip"))) {
            assertTrue(zip.getEntry("support/report.txt") != null);
        }
    }

    /**
     * The debug log entry captures the log into support/debug.txt, and is gone while it does.
     */
    @Test
    public void theDebugLogCapture() throws Exception {
        open(lib3c_help_fragment.class);
        settings act = screen.get();
        pref("support_debug").performClick();
        // Once the capture starts, the entry is no longer on the screen, so looking it up returns
        // null.
        assertNull(pref("support_debug"));
        logcat("main", "12-16 10:00:00.000 I/Boot    ( 100): captured line");
        File debug = new File(UiSettings.getDataDirectory(act), "support/debug.txt");
        // The capture is polled for, not read once: the test waits until the file exists and holds
        // the line fed to the main buffer.
        assertTrue(waitFor(() -> debug.exists() && read(debug).contains("captured line")));
        // Reopening the fragment while the capture is still running must keep the entry hidden.
        open(lib3c_help_fragment.class);
        assertNull(pref("support_debug"));
    }
}
