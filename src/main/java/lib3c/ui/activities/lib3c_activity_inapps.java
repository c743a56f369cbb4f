/*
 * Shows in-app purchase choices in an activity with no title bar and no open or close animation.
 * onCreate reads the "in-app" extra: with a Pro id configured, or with no item named, it shows a
 * ProDialog; otherwise it starts the purchase of that item directly. Dismissing the dialog, the
 * purchase flow's activity result or an onResult callback each finish the activity.
 */
package lib3c.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import app.core.ActivityFinishListener;
import app.core.BillingConfig;
import app.core.BillingHelper;
import app.core.ProDialog;
import app.core.ThemeInitializer;
import app.core.UiUtils;

public class lib3c_activity_inapps extends Activity implements DialogInterface.OnDismissListener, ActivityFinishListener {
    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped for the current language before the language and theme are
        // applied to this activity.
        super.attachBaseContext(UiUtils.createLanguageContext(newBase));

        UiUtils.applyCurrentLanguage(this);
        ThemeInitializer.initialize(this);
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the exit runs with no transition, matching the skipped
        // opening animation in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        String source = getIntent().getStringExtra("in-app");
        BillingConfig config = BillingHelper.getConfig();
        // Have pro version, or no item named: the dialog lists the items
        if (config.getProID() != null || source == null) {
            ProDialog dlg = new ProDialog(this, source);
            dlg.setOnDismissListener(this);
            dlg.show();
        } else {
            BillingHelper.startPurchase(this, source);
        }
    }

    @Override
    public final void onResult(boolean fromUser) {
        finish();
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean active = BillingHelper.active;
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        UiUtils.showPendingDialogs(this);
    }
}
