// Stand-in for Play services' BaseGmsClient.ConnectionProgressReportCallbacks: the members this app's code calls.
package app.core;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks2 {
    void onReportServiceBinding(ConnectionResult connectionResult);
}
