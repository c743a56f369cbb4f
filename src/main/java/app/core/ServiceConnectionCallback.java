/*
 * Acts on a service binding result: success makes the client request its remote service with its
 * scopes, and failure goes to onConnectionFailed on the object ServiceClient.zzc returns, when
 * that is not null.
 */
package app.core;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceConnectionCallback implements ConnectionProgressReportCallbacks {
    public final ServiceClient client;

    public ServiceConnectionCallback(ServiceClient client) {
        this.client = client;
    }

    @Override
    public void onReportServiceBinding(ConnectionResult connectionResult) {
        if (connectionResult.isSuccess()) {
            client.getRemoteService(null, client.getScopes());
        } else if (ServiceClient.zzc(client) != null) {
            ServiceClient.zzc(client).onConnectionFailed(connectionResult);
        }
    }
}
