// Stand-in for Play services' ConnectionCallbacks, as the Play Core code implements it.
package app.core;

import android.os.Bundle;

public interface ConnectionListener {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int reason);
}
