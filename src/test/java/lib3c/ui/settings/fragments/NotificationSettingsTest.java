/*
 * Robolectric tests for the notification settings fragment, which needs the runtime
 * POST_NOTIFICATIONS permission and uses notification channels. The first test takes the shortcut
 * preference through these steps: the permission request, picking a shortcut from the chooser
 * activity for a result, the effects of setting it, and removing it. The second test checks which
 * system settings screen the settings entry opens, depending on whether the app's notifications
 * are enabled. State is read back through UiSettings, the package manager's component state and
 * the intents the shadow activity recorded.
 */
package lib3c.ui.settings.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.core.UiSettings;
import app.core.UiUtils;
import ccc71.logreader.settings;
import ccc71.lr.R;
import lib3c.ui.settings.SettingsTestCase;
import lib3c.ui.settings.lib3c_shortcut_receiver;
import lib3c.ui.settings.lib3c_shortcut_service;
import lib3c.ui.shortcuts.lib3c_shortcut_create;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends SettingsTestCase {

    /**
     * The notification shortcut waits for the notification permission it asks for; once
     * granted, a shortcut picked is set: its notification's service starts, the screen offers to
     * remove it and asks to leave the app out of battery optimisation. Remove clears it.
     */
    @Test
    public void aShortcutPickedIsSetAndRemoved() throws Exception {
        open(lib3c_base_notification_fragment.class);
        settings act = screen.get();
        // The fragment requests the permission as soon as it opens, with request code 11. Until
        // the permission is granted, the shortcut entry stays disabled.
        assertEquals(11, shadowOf(act).getLastRequestedPermission().requestCode);
        assertFalse(pref(R.string.PREFSKEY_NOTIFICATION_SHORTCUT).isEnabled());
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Granting through the shadow alone does not reach the activity, so the result callback is
        // called by hand with the same code 11. The enabled state is checked only after a pause
        // and resume.
        act.onRequestPermissionsResult(11, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        screen.pause().resume();
        assertTrue(pref(R.string.PREFSKEY_NOTIFICATION_SHORTCUT).isEnabled());

        pref(R.string.PREFSKEY_NOTIFICATION_SHORTCUT).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(lib3c_shortcut_create.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("ccc71.at.get.notif.shortcut", pick.intent.getAction());
        // The answer carries the picked shortcut id 1 under ccc71.shortcut.ID, the same extra the
        // chooser returns in its own tests.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("ccc71.shortcut.ID", 1));
        // The preference is looked up again, because its title is now the remove wording.
        Preference shortcut = pref(R.string.PREFSKEY_NOTIFICATION_SHORTCUT);
        assertEquals(act.getString(R.string.prefs_shortcut_notif_remove), shortcut.getTitle().toString());
        assertEquals(1, UiSettings.getNotificationShortcut(act));
        // Setting a shortcut enables the shortcut receiver, which starts the service after boot or
        // an update when a shortcut is set, and it also starts the service right away.
        ComponentName receiver = new ComponentName(act, lib3c_shortcut_receiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, act.getPackageManager().getComponentEnabledSetting(receiver));
        assertEquals(lib3c_shortcut_service.class.getName(), shadowOf(act.getApplication()).getNextStartedService().getComponent().getClassName());
        // Setting a shortcut also asks the system to exempt the package from battery optimisation,
        // with the package named in a package: URI.
        Intent doze = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, doze.getAction());
        assertEquals("package:ccc71.lr", doze.getDataString());
        // isDozeWhitelisted follows the power manager: it is false until the package is marked as
        // ignoring optimisations.
        assertFalse(UiUtils.isDozeWhitelisted(act));
        shadowOf(act.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("ccc71.lr", true);
        assertTrue(UiUtils.isDozeWhitelisted(act));

        // A click on the same entry now removes the shortcut. The id returns to -1, the title
        // reverts and the receiver is disabled.
        shortcut.performClick();
        shortcut = pref(R.string.PREFSKEY_NOTIFICATION_SHORTCUT);
        assertEquals(act.getString(R.string.prefs_shortcut_notif), shortcut.getTitle().toString());
        assertEquals(-1, UiSettings.getNotificationShortcut(act));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, act.getPackageManager().getComponentEnabledSetting(receiver));
    }

    /**
     * From Android O the hidden-icon entry is gone; the notification settings entry opens the
     * app's "general" channel, or the app's page while its notifications are off.
     */
    @Test
    public void theSystemNotificationSettings() throws Exception {
        open(lib3c_base_notification_fragment.class);
        settings act = screen.get();
        // At this SDK level the hidden-icon preference is not added, so looking it up returns
        // null.
        assertNull(pref(R.string.PREFSKEY_NOTIF_HIDDEN));
        pref(R.string.PREFSKEY_NOTIF_SETTINGS).performClick();
        Intent channel = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("general", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals("ccc71.lr", channel.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        NotificationManager notifications = act.getSystemService(NotificationManager.class);
        // The channel named in the intent must already exist, so the page it opens is not empty.
        assertTrue(notifications.getNotificationChannel("general") != null);

        // With the app's notifications turned off, the same click opens the app-level notification
        // page instead of the channel.
        shadowOf(notifications).setNotificationsEnabled(false);
        pref(R.string.PREFSKEY_NOTIF_SETTINGS).performClick();
        Intent app = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, app.getAction());
        assertEquals("ccc71.lr", app.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
