package app.core;

import android.app.Activity;

import ccc71.lr.R;

public final class ActionCallback4 implements ActivityFinishListener {
    public final Activity activity;
    public final int action;

    public ActionCallback4(Activity dlg_ctx, int i) {
        action = i;
        activity = dlg_ctx;
    }

    @Override
    public final void onResult(boolean ok) {
        // Action 0 opens the store page only when ok. Any other action recreates the activity
        // whatever the result.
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
