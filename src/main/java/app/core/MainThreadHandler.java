package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers task results (message 1) and progress (message 2) on the main thread.
 */
public final class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        CallSpec spec = (CallSpec) msg.obj;
        switch (msg.what) {
            case 1:
                spec.task.state = 3;
                // A cancelled task doesn't get its result.
                if (!spec.task.futureTask.isCancelled()) {
                    spec.task.onPostExecute(spec.args[0]);
                }
                break;
            case 2:
                spec.task.onProgressUpdate(spec.args);
                break;
        }
    }
}
