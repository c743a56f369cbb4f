// Stand-in for the transport runtime's registry of backends.
package app.core;

import android.content.Context;

public class TransportBackendRegistry {
    public final Context context;
    public final BackendContextFactory contextFactory;

    public TransportBackendRegistry(Context context, BackendContextFactory contextFactory) {
        this.context = context;
        this.contextFactory = contextFactory;
    }
}
