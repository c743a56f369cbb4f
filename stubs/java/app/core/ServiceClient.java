// Stand-in for Play services' BaseGmsClient (a client bound to a Google Play service): the members this app's code calls.
package app.core;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.Set;

public class ServiceClient {
    /** Told when the connection to the service fails. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public Set scopes = Collections.emptySet();
    public OnConnectionFailedListener failedListener;

    public static OnConnectionFailedListener zzc(ServiceClient client) {
        return client.failedListener;
    }

    public Set getScopes() {
        return scopes;
    }

    public void getRemoteService(Object accountAccessor, Set scopes) {
        // There is no Play service here to ask.
    }
}
