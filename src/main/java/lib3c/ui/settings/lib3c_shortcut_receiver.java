/*
 * Re-arms the notification shortcut after the device boots or this app is updated. On either
 * broadcast it starts lib3c_shortcut_service when the shortcut setting is not -1; otherwise it
 * disables its own manifest component, so later broadcasts no longer reach it.
 */
package lib3c.ui.settings;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import app.core.CommonUtils;
import app.core.UiSettings;

import lib3c.lib3c_root;

public class lib3c_shortcut_receiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        lib3c_root.setAppContext(context);

        String action = intent.getAction();
        Log.d("3c.ui", this.getClass().getSimpleName() + " - received action " + action);
        // Any other action is ignored, though the app context has already been set above.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action) && ! Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            return;
        }

        if (UiSettings.getNotificationShortcut(context) != -1) {
            Intent intentService = new Intent(context, lib3c_shortcut_service.class);
            CommonUtils.startServiceSafely(context, intentService);
        }
        else {
            // DONT_KILL_APP keeps the running process alive while the component is switched off.
            ComponentName cn = new ComponentName(context, lib3c_shortcut_receiver.class);
            context.getPackageManager().setComponentEnabledSetting(
                    cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
