package app.core;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * The base of the log readers: readLogs collects log lines into lines, under its lock, and sends
 * the handler an empty message when new ones are there. filter keeps only the lines of one pid,
 * paused holds back the messages and stopped ends the reading. The reading runs on its own
 * thread, a LogReader, started from the handler's queue once the reader is set up.
 */
public abstract class LogBuffer {
    public final ArrayList<String> lines = new ArrayList<>();
    public volatile String filter = null;
    public volatile boolean stopped = false;
    public volatile boolean paused = false;

    public LogBuffer(final Context context, final Handler handler) {
        // Posted, so that a subclass's fields and the caller's filter are set before reading.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    new LogReader(LogBuffer.this, context, handler);
                }
            }
        });
    }

    public final void read(Handler handler) {
        readLogs(handler);
    }

    /**
     * Reads until stopped is set or the source ends.
     */
    public abstract void readLogs(Handler handler);
}
