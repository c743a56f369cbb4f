package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Makes the app's notification channels on first use: "hidden" at minimum importance, any other
 * at low importance (no sound). The id is also the channel's name.
 */
public final class NotificationChannelHelper {

    private NotificationChannelHelper() {
    }

    public static void ensureChannel(Context context, NotificationManager manager, String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager.getNotificationChannel(id) != null) {
            return;
        }
        int importance = "hidden".equals(id) ? NotificationManager.IMPORTANCE_MIN : NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(id, id, importance);
        channel.setShowBadge(false);
        manager.createNotificationChannel(channel);
    }
}
