package lib3c.ui.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import app.core.AsyncTask;
import app.core.UiSettings;
import ccc71.logreader.settings;
import ccc71.lr.R;
import testing.AppTestCase;

/**
 * Base of the settings screens' tests: opens a page of the settings activity as its header does,
 * and works its preferences as a user would, through the dialogs they open. A change that
 * re-themes the screens re-creates the activity: page() is then the new one's page.
 */
public abstract class SettingsTestCase extends AppTestCase {
    public static ActivityController<settings> screen;

    /**
     * Lets the writes under way end, and stops the debug log capture (the rest of the app's
     * state is dropped by AppTestCase).
     */
    @After
    public void settle() throws InterruptedException {
        waitFor(SettingsTestCase::tasksDone);
        if (UiSettings.debugProcess != null) {
            UiSettings.debugProcess.terminate();
            UiSettings.debugProcess = null;
        }
        screen = null;
    }

    /**
     * Starts the settings activity on the page named by ":android:show_fragment".
     */
    public static <T extends PreferenceFragmentCompat> T open(Class<T> page) throws InterruptedException {
        Intent intent = new Intent().putExtra(":android:show_fragment", page.getName());
        screen = Robolectric.buildActivity(settings.class, intent).setup();
        return page();
    }

    /**
     * Waits for the background tasks and the main looper, then gives the page shown.
     */
    @SuppressWarnings("unchecked")
    public static <T extends PreferenceFragmentCompat> T page() throws InterruptedException {
        assertTrue(waitFor(() -> tasksDone()
                && shadowOf(Looper.getMainLooper()).isIdle()));
        return (T) screen.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * No background task is queued or running. Looked at twice, 20 ms apart: a task that a pool
     * thread has taken from the queue, or a new thread's first task, counts as running only once
     * the thread has begun it.
     */
    public static boolean tasksDone() {
        long done = AsyncTask.poolExecutor.getCompletedTaskCount();
        if (AsyncTask.poolExecutor.getActiveCount() != 0 || !AsyncTask.poolQueue.isEmpty()) {
            return false;
        }
        LockSupport.parkNanos(20_000_000L);
        return AsyncTask.poolExecutor.getActiveCount() == 0 && AsyncTask.poolQueue.isEmpty()
                && AsyncTask.poolExecutor.getCompletedTaskCount() == done;
    }

    public static Preference pref(int keyId) throws InterruptedException {
        return pref(screen.get().getString(keyId));
    }

    public static Preference pref(String key) throws InterruptedException {
        PreferenceFragmentCompat page = page();
        return page.findPreference(key);
    }

    /**
     * Picks a row of a list preference's dialog.
     */
    public static void choose(Preference list, int row) {
        list.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    /**
     * Sets a colour preference's picker to rgb (its red, green and blue sliders) and presses OK.
     */
    public static void pickColour(Preference colour, int rgb) {
        colour.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> sliders = views(dialog.getWindow().getDecorView(), SeekBar.class);
        sliders.get(0).setProgress((rgb >> 16) & 0xff);
        sliders.get(1).setProgress((rgb >> 8) & 0xff);
        sliders.get(2).setProgress(rgb & 0xff);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Presses a button of the latest dialog (DialogInterface.BUTTON_POSITIVE, ...).
     */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The views of a type under root, in layout order.
     */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
