package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.core.OpenAppDialog;
import app.core.UiSettings;
import ccc71.lr.R;
import testing.AppTestCase;

/**
 * The open-app dialog of the app whose log the Logcat tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LogreaderOpenAppTest extends AppTestCase {

    /**
     * With the log kept to a pid, "open" finds the app running with that pid (here a process named
     * as this app) and its buttons launch it, open its store page, search the web, open its
     * system settings, its data folder and a backup in the explorer, and its log.
     */
    @Test
    public void openAppButtonsReachTheApp() throws Exception {
        Process running = new ProcessBuilder("bash", "-c", "exec -a ccc71.lr cat").start();
        try {
            String pid = String.valueOf(running.pid());
            logreader activity = Robolectric.buildActivity(logreader.class,
                    new Intent().putExtra("ccc71.at.pid", pid)).setup().get();
            File backup = new File(UiSettings.getBackupLocation() + "ccc71.lr/ccc71.lr_1.apk");
            backup.getParentFile().mkdirs();
            backup.createNewFile();

            Intent launch = click(activity, R.id.button_open);
            assertEquals(logreader.class.getName(), launch.getComponent().getClassName());
            assertEquals(activity.getString(R.string.text_store_url) + "ccc71.lr", click(activity, R.id.button_market).getDataString());
            assertEquals("http://www.google.com/search?q=ccc71.lr", click(activity, R.id.button_search).getDataString());
            Intent settings = click(activity, R.id.button_settings);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:ccc71.lr", settings.getDataString());
            Intent data = click(activity, R.id.button_open_data);
            assertEquals("resource/folder", data.getType());
            assertTrue(data.getData().getPath().endsWith("/data/data/ccc71.lr"));

            click(activity, R.id.button_open_backup);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            assertTrue(shadowOf(activity).getNextStartedActivity().getData().getPath().endsWith(backup.getPath()));

            Intent log = click(activity, R.id.button_logcat);
            assertEquals(logreader.class.getName(), log.getComponent().getClassName());
            assertEquals("lib3c.show_log", log.getAction());
            assertEquals(pid, log.getStringExtra("ccc71.at.pid"));
        } finally {
            running.destroy();
        }
    }

    /**
     * Opens the dialog from the menu, clicks a button and gives the activity it started.
     */
    private static Intent click(logreader activity, int button) throws InterruptedException {
        clickOption(activity, R.id.menu_open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenAppDialog);
        assertTrue(waitFor(() -> dialog.findViewById(button).getVisibility() == android.view.View.VISIBLE));
        dialog.findViewById(button).performClick();
        waitFor(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }
}
