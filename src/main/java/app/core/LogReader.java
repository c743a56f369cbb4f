/*
 * Reads a LogBuffer into a Handler from a BackgroundThread. The constructor calls start() once
 * both fields are set, and execute logs around one blocking reader.read call.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public final class LogReader extends BackgroundThread {
    public final LogBuffer reader;
    public final Handler handler;

    public LogReader(LogBuffer reader, Context context, Handler handler) {
        this.reader = reader;
        this.handler = handler;
        start();
    }

    @Override
    public final void execute() {
        Log.w("3c.log_reader", "Starting log reader " + this);
        reader.read(this.handler);
        Log.w("3c.log_reader", "Stopping log reader " + this);
    }
}
