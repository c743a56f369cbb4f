// Stand-in for Play Core's switch of its split-install broadcast receiver.
package app.core;

import android.content.Context;

public class SplitReceiverRegistry {
    public final Context context;
    public boolean receiverEnabled;

    public SplitReceiverRegistry(Context context) {
        this.context = context;
    }

    public static SplitReceiverRegistry getInstance(Context context) {
        return new SplitReceiverRegistry(context);
    }

    public void setReceiverEnabled(boolean enabled) {
        receiverEnabled = enabled;
    }
}
