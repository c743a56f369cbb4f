/*
 * Reloads the known and excluded process lists into ProcessList's static fields, logs both sizes,
 * then stops itself, so each reload needs a fresh start; binding is refused by returning null.
 */
package lib3c.processes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.core.UiSettings;
import app.core.ProcessList;
import app.core.SingleFilePreferences;

public class lib3c_exclusion_update extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Preferences are created here only when nothing in this process has created them yet, and
        // before the lists are loaded.
        if (UiSettings.prefs == null) {
            Context applicationContext = getApplicationContext();
            UiSettings.prefs = new SingleFilePreferences(applicationContext);
        }
        ProcessList.knownProcesses = ProcessList.loadKnownList();
        ProcessList.excludedProcesses = ProcessList.loadExcludedList();

        Log.d("3c.processes", "Reloaded known list: " + ProcessList.knownProcesses.size());
        Log.d("3c.processes", "Reloaded excluded list: " + ProcessList.excludedProcesses.size());

        // End service
        stopSelf();
        // Not sticky: if the process is killed, the system does not restart the service on its
        // own.
        return START_NOT_STICKY;
    }
}
