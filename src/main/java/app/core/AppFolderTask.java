package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ccc71.lr.R;

import java.io.File;

import core.ProgressItem;

/**
 * Kind 0: finds, in the background, the folder an app is installed in (the folder of its APK) and
 * opens it in the explorer for the open-app dialog (owner). Kind 1: the progress service's
 * (owner) foreground notification for a progress item.
 */
public final class AppFolderTask extends AsyncTask {
    public static final int PROGRESS_NOTIFICATION_ID = 10102;

    public final Object owner;
    public final int kind;

    public AppFolderTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object doInBackground(Object... params) {
        OpenAppDialog dialog = (OpenAppDialog) owner;
        try {
            ApplicationInfo info = dialog.getContext().getPackageManager().getApplicationInfo(dialog.targetPackage, 0);
            return new File(info.sourceDir).getParent();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object folder) {
        OpenAppDialog dialog = (OpenAppDialog) owner;
        if (folder != null) {
            DisplayUtils.openExplorer(dialog.activity, DisplayUtils.getFile((String) folder), null);
        } else {
            CommonUtils.showToast(dialog.activity, R.string.text_op_failed);
        }
    }

    /**
     * Shows the item as the service's ongoing notification: its title, message and first counter;
     * count is the number of running items.
     */
    public void showNotification(ProgressItem item, int count) {
        Service service = (Service) owner;
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannelHelper.ensureChannel(service, manager, "general");
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "general")
                .setSmallIcon(item.icon != 0 ? item.icon : R.drawable.widget_label_clear)
                .setContentTitle(item.title)
                .setContentText(item.msg)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(item.max1, item.progress1, item.max1 == 0)
                .setNumber(count);
        Notification notification = builder.build();
        service.startForeground(PROGRESS_NOTIFICATION_ID, notification);
    }
}
