// Stand-in for Play services' BaseGmsClient.ConnectionProgressReportCallbacks: the members this app's code calls.
package app.core;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionProgressReportCallbacks {
    void onReportServiceBinding(ConnectionResult connectionResult);
}
