package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ccc71.lr.R;

/**
 * The answer to an offer to install a companion app (0 the SQLite manager, 1 the network manager,
 * 3 the usage manager): yes opens its store page. The callback hears whether the page opened.
 */
public final class InstallAction implements ActivityFinishListener {
    public final Activity activity;
    public final ActivityFinishListener callback;
    public final int feature;

    public InstallAction(Activity activity, ActivityFinishListener callback, int feature) {
        this.activity = activity;
        this.callback = callback;
        this.feature = feature;
    }

    @Override
    public void onResult(boolean ok) {
        String packageName;
        switch (feature) {
            case 0:
                packageName = PackageNames.sqlite;
                break;
            case 1:
                packageName = PackageNames.networkManager;
                break;
            case 3:
                packageName = PackageNames.usageManager;
                break;
            default:
                packageName = null;
                break;
        }
        boolean opened = ok && packageName != null && openStore(activity, packageName);
        if (callback != null) {
            callback.onResult(opened);
        }
    }

    /**
     * Opens the store page of a package, by the store's web address or else its market link.
     */
    public static boolean openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.text_store_url) + packageName)));
            return true;
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                return true;
            } catch (Exception e2) {
                Log.e("3c.ui", "Failed to open the store page of " + packageName, e2);
                return false;
            }
        }
    }
}
