// Stand-in for androidx's INotificationSideChannel with the interface descriptor that its Stub keeps private.
package app.core;

import android.support.v4.app.INotificationSideChannel;

public interface NotificationManagerInterface extends INotificationSideChannel {
    String DESCRIPTOR = "android.support.v4.app.INotificationSideChannel";
}
