// Stand-in for Play Billing's logger: the members this app's code calls, under both its names.
package app.core;

import android.util.Log;

public class BillingLogger {
    public void log(Object entry) {
        Log.d("BillingLogger", String.valueOf(entry));
    }

    public void record(Object entry) {
        log(entry);
    }
}
