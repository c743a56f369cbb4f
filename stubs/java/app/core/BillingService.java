// Stand-in for the Play Store's in-app billing service, as Play Billing calls it: the members this app's code calls.
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

public interface BillingService {
    Bundle zzg(int apiVersion, String packageName, String sessionId, String token, Object unused, Bundle arguments)
            throws RemoteException;
}
