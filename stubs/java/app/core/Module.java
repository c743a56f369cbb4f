// Stand-in for the transport runtime's module that holds the application context and provides it.
package app.core;

import android.content.Context;

public class Module implements Provider {
    public Context context;

    public Context getContext() {
        return context;
    }

    @Override
    public Object get() {
        return context;
    }
}
