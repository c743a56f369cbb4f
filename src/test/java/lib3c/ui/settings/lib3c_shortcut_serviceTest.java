package lib3c.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import app.core.ShortcutGroup;
import app.core.UiSettings;
import app.core.UiUtils;
import ccc71.logreader.settings;
import ccc71.lr.R;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class lib3c_shortcut_serviceTest extends AppTestCase {

    /**
     * The service finds the shortcut after the start-up work, in shortcuts loaded anew: a test
     * class that doesn't drop the statics leaves its shortcuts to the next test's start-up.
     */
    @Before
    public void awaitStartUp() throws Exception {
        awaitBackgroundJobs();
        UiUtils.shortcuts = new ShortcutGroup[0];
    }

    @After
    public void dropStatics() throws Exception {
        lib3c_shortcut_service.startState = -1;
    }

    /**
     * With the Settings shortcut chosen, the started service shows it as its foreground
     * notification 10101 on the "general" channel, with its icon, opening the settings screen.
     */
    @Test
    public void showsTheChosenShortcutAsItsForegroundNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UiSettings.saveUiPref(1, app.getString(R.string.PREFSKEY_NOTIFICATION_SHORTCUT));
        ServiceController<lib3c_shortcut_service> service = Robolectric.buildService(lib3c_shortcut_service.class)
                .create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());
        assertTrue(waitFor(() -> shadow.getLastForegroundNotification() != null));

        assertEquals(10101, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals("general", notification.getChannelId());
        assertEquals(R.drawable.ic_action_settings, notification.getSmallIcon().getResId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(settings.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * With no shortcut the service removes its notification and stops; after boot or an update
     * the receiver starts the service when a shortcut is set, otherwise turns itself off, and it
     * ignores any other broadcast.
     */
    @Test
    public void withoutAShortcutTheServiceStopsAndTheReceiverTurnsItselfOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String key = app.getString(R.string.PREFSKEY_NOTIFICATION_SHORTCUT);
        UiSettings.saveUiPref(0, key);
        ServiceController<lib3c_shortcut_service> service = Robolectric.buildService(lib3c_shortcut_service.class)
                .create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());
        assertTrue(waitFor(() -> shadow.getLastForegroundNotification() != null));
        UiSettings.saveUiPref(-1, key);
        service.startCommand(0, 2);
        assertTrue(waitFor(shadow::isStoppedBySelf));
        assertTrue(shadow.isForegroundStopped());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10101));

        ComponentName receiver = new ComponentName(app, lib3c_shortcut_receiver.class);
        new lib3c_shortcut_receiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(shadowOf(app).getNextStartedService());
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(receiver));
        new lib3c_shortcut_receiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));

        UiSettings.saveUiPref(1, key);
        new lib3c_shortcut_receiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(lib3c_shortcut_service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
