package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Caches the version code of the app.
 */
public final class AppVersionCache {
    public static final PlayLogger logger = new PlayLogger("PackageStateCache");
    public final Context context;
    /**
     * -1 means not read yet. It also stays -1 after a failed lookup, so the next call tries again.
     */
    public int versionCode = -1;

    /**
     * Constructor for {@code AppVersionCache}.
     *
     * @param context The context to use to access system information.
     */
    public AppVersionCache(Context context) {
        super();
        this.context = context;
    }

    /**
     * Retrieves the app version.
     *
     * @return The currently installed version of the app.
     */
    public final synchronized int getVersionCode() {
        // The check and the lookup run under the instance lock, so concurrent first calls read the
        // package info one at a time.
        if (versionCode == -1) {
            try {
                String packageName = context.getPackageName();
                versionCode = context.getPackageManager()
                        .getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                logger.error("The current version of the app could not be retrieved");
            }
        }
        return versionCode;
    }
}
