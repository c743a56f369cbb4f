package core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.CommonUtils;

import java.util.ArrayList;

import lib3c.ui.progress.lib3c_progress_service;

/**
 * Receives the progress screens' messages in the progress service; arg1 is the item's hashCode.
 * 0: a screen is bound (replyTo is its messenger) and is sent the item's state. 2: the screen went
 * to the background, so the item is shown as a notification. 1: the operation is cancelled and the
 * item removed; with none left the service stops.
 */
public class ServiceHandler extends Handler {
    public static final int REGISTER = 0;
    public static final int CANCEL = 1;
    public static final int BACKGROUND = 2;

    public Context context;
    public Class serviceClass;

    public ServiceHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList<ProgressItem> items = lib3c_progress_service.progressItems;
        synchronized (items) {
            ProgressItem item = null;
            for (ProgressItem current : items) {
                if (current.hashCode() == msg.arg1) {
                    item = current;
                    break;
                }
            }
            if (item == null) {
                return;
            }
            switch (msg.what) {
                case REGISTER:
                    item.isDialog = true;
                    item.messenger = msg.replyTo;
                    lib3c_progress_service.sendUpdate(item);
                    break;
                case BACKGROUND:
                    item.isDialog = false;
                    item.messenger = null;
                    CommonUtils.startServiceSafely(context, new Intent(context, serviceClass));
                    break;
                case CANCEL:
                    items.remove(item);
                    if (items.isEmpty()) {
                        context.stopService(new Intent(context, serviceClass));
                    } else {
                        CommonUtils.startServiceSafely(context, new Intent(context, serviceClass));
                    }
                    break;
            }
        }
    }
}
