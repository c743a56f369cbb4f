/*
 * Dialog callback that acts on an activity once the dialog is answered. Action 0 opens the store
 * page for this package, but only on a positive answer. Any other action recreates the activity,
 * whatever the answer.
 */
package app.core;

import android.app.Activity;

import ccc71.lr.R;

/**
 * What to do with an activity once a dialog is answered.
 */
public final class ActivityAction implements ActivityFinishListener {
    public final Activity activity;
    public final int action;

    public ActivityAction(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean ok) {
        switch (action) {
            case 0:
                // Open URL
                if (ok) {
                    UiUtils.openHelpUrl(activity, activity.getString(R.string.text_store_url) + PackageNames.packageName);
                }
                break;
            default:
                activity.recreate();
                break;
        }
    }
}
