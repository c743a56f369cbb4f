package app.core;

import android.app.Activity;

/**
 * The answer to an offer to install a missing feature (0 the log reader): yes opens its store
 * page.
 */
public final class InstallFeatureAction implements ActivityFinishListener {
    public final Activity activity;
    public final int feature;

    public InstallFeatureAction(Activity activity, int feature) {
        this.activity = activity;
        this.feature = feature;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok && feature == 0) {
            InstallAction.openStore(activity, PackageNames.logs);
        }
    }
}
