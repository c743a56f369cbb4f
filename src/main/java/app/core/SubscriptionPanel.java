package app.core;

import android.app.Activity;
import android.content.Context;

/**
 * One subscription panel: the product it shows and where.
 */
public final class SubscriptionPanel {
    public Info info;

    /**
     * The panel's product id, and the activity and context it shows in.
     */
    public static final class Info {
        public Activity activity;
        public String itemId;
        public Context context;
    }
}
