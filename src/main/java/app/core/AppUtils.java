package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Package lookups.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The package's application info, or null when it isn't installed.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
