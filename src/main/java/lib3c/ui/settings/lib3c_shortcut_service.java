/*
 * Runs the background part of the notification shortcut and switches it on or off.
 * applyShortcutState, called with the settings activity, enables lib3c_shortcut_receiver when the
 * setting is not -1 and disables it when it is -1, starting this service in both cases. After a
 * boot or update, the receiver starts the service again. onStartCommand fills the shared
 * lib3c_root.appContext and UiSettings.prefs when they are unset, then creates a BackgroundJob and
 * asks to be restarted.
 */
package lib3c.ui.settings;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.core.CommonUtils;
import app.core.BackgroundJob;
import app.core.SingleFilePreferences;
import app.core.UiSettings;

import lib3c.lib3c_root;

public class lib3c_shortcut_service extends Service {
    public static int startState = -1;

    /**
     * Apply notification shortcut state (on or off).
     *
     * @param context The context to use
     */
    public static void applyShortcutState(lib3c_ui_settings context) {
        if (UiSettings.getNotificationShortcut(context) != -1) {
            // notification shortcut enabled => enable receiver and start service
            ComponentName cn = new ComponentName(context, lib3c_shortcut_receiver.class);
            context.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent intentService = new Intent(context, lib3c_shortcut_service.class);
            CommonUtils.startServiceSafely(context, intentService);
        } else {
            // notification shortcut disabled => disable receiver
            ComponentName cn = new ComponentName(context, lib3c_shortcut_receiver.class);
            context.getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Intent intentService = new Intent(context, lib3c_shortcut_service.class);
            CommonUtils.startServiceSafely(context, intentService);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Either static may still be unset when the system starts the service in a process where
        // no activity has run, such as after the boot broadcast.
        if (lib3c_root.appContext == null) {
            lib3c_root.setAppContext(this);
        }
        if (UiSettings.prefs == null) {
            Context context = getApplicationContext();
            UiSettings.prefs = new SingleFilePreferences(context);
        }
        new BackgroundJob(this, 6);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
