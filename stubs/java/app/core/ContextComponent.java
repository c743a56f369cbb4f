// Stand-in for a transport runtime part built from the application context.
package app.core;

import android.content.Context;

public class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
