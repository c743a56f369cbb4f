package core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.core.UiMessageHandler;

import java.lang.ref.WeakReference;

import lib3c.ui.progress.lib3c_ui_progress;

/**
 * A progress screen's link to the progress service: once bound it registers the screen for the
 * item activityId (updates then arrive through UiMessageHandler), and it tells the service how the
 * screen was left (ServiceHandler's codes: 1 cancel, 2 background).
 */
public class ProgressServiceConnection implements ServiceConnection {
    public Messenger service;
    public Messenger callback;
    public WeakReference<lib3c_ui_progress> activityRef;
    public int activityId;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = new Messenger(binder);
        lib3c_ui_progress activity = activityRef.get();
        if (activity != null) {
            callback = new Messenger(new UiMessageHandler(activity));
            send(ServiceHandler.REGISTER, callback);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public void finishWithResult(int result) {
        send(result, null);
    }

    public void send(int what, Messenger replyTo) {
        if (service == null) {
            return;
        }
        Message msg = Message.obtain(null, what);
        msg.arg1 = activityId;
        msg.replyTo = replyTo;
        try {
            service.send(msg);
        } catch (RemoteException e) {
            Log.e("3c.ui.progress", "Failed to reach the progress service", e);
        }
    }
}
