/*
 * Wraps one call to the billing client's bound service as a Callable. call() invokes zzg with the
 * stored API version, the package name of the client's context, session id, token, a null argument
 * and the bundle, and returns the result, letting RemoteException propagate.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class PackageServiceCall implements Callable
{
    public final BillingClient client;
    public final int apiVersion;
    public final String sessionId;
    public final String token;
    public final Bundle arguments;

    public PackageServiceCall(BillingClient client, int apiVersion, String sessionId, String token, PackRecord packRecord, Bundle arguments)
    {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sessionId = sessionId;
        this.token = token;
        this.arguments = arguments;
    }

    @Override
    public final Object call() throws RemoteException
    {
        final BillingClient client = this.client;
        return client.service.zzg(this.apiVersion, client.context.getPackageName(), this.sessionId, this.token, null, this.arguments);
    }
}
