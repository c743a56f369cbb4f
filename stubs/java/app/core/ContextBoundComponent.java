// Stand-in for a transport runtime part built from the application context.
package app.core;

import android.content.Context;

public class ContextBoundComponent {
    public final Context context;

    public ContextBoundComponent(Context context) {
        this.context = context;
    }
}
