package app.core;

import android.content.Context;
import android.os.Handler;

/**
 * Reads the kernel log of the last boot, /proc/last_kmsg, once through root.
 */
public final class LastKmsgReader extends KernelLogReader {

    public LastKmsgReader(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public String getCommand() {
        return "cat /proc/last_kmsg";
    }
}
