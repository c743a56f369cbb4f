// Stand-in for Play services' api.internal.ConnectionCallbacks: the members this app's code calls.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
