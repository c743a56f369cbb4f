// Stand-in for the transport runtime's component builder. The runtime itself is not part of the app, so build() fails.
package app.core;

import android.content.Context;

public class EventRuntimeBuilder {
    public Context applicationContext;

    public ComponentHolder build() {
        throw new UnsupportedOperationException("No transport runtime in this app");
    }
}
