/*
 * Broadcast receiver that first records the receiving context as the shared app context and logs
 * the action. On ACTION_MY_PACKAGE_REPLACED it creates an UpdateNotifier and picks an
 * UpdateHandler, loaded by class name through reflection. Other actions are only logged.
 */
package lib3c.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.UpdateHandler;
import app.core.UpdateNotifier;

import lib3c.lib3c_root;

public class lib3c_application_updated extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Make sure the global context is set
        lib3c_root.setAppContext(context);

        String action = intent.getAction();
        Log.d("3c.ui.utils", this.getClass().getSimpleName() + " - received action " + action);

        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            new UpdateNotifier(1, this, context);

            // If sub-class is available, use it, if not, use default handler
            UpdateHandler handler;
            // Any exception falls back to the default handler, whether the class is absent, cannot
            // be instantiated, or is not an UpdateHandler.
            try {
                handler = (UpdateHandler) Class.forName("lib3c.ui.lib3c_updated").newInstance();
            }
            catch (Exception ex) {
                handler = new UpdateHandler();
            }
        }
    }
}
