/*
 * App hooks whose only work is background setup: when root access or pseudo-root mode is
 * available, the app grants itself READ_LOGS through a pm command if the permission is missing. No
 * main activity classes are supplied.
 */
package lib3c.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import app.core.AppContext;
import app.core.AppHooks;

import lib3c.lib3c_root;

public class lib3c_activities implements AppHooks {

    @Override
    public void postInit(AppContext appContext) {
        // Nothing here
    }

    @Override
    public void initBackground(AppContext appContext) {
        // ensureRootAccess runs first; pseudoRootMode is read only when it returns false.
        if (lib3c_root.ensureRootAccess() || lib3c_root.pseudoRootMode) {
            // Grant READ_LOGS through pm when it is missing
            Context context = appContext.getApplicationContext();
            // Checked first so the pm command runs only while the grant is still absent.
            if (context.checkCallingOrSelfPermission("android.permission.READ_LOGS") == PackageManager.PERMISSION_DENIED) {
                String command = "pm grant " + context.getPackageName() + " android.permission.READ_LOGS";

                lib3c_root.runScript(15000, command, true);
            }
        }
    }

    @Override
    public Class<?> getMainActivityClass() {
        return null;
    }

    @Override
    public Class<?> getMainActivityPopupClass() {
        return null;
    }
}
