/*
 * Asks for one runtime permission, named by the "permission" extra, from an activity with no title
 * bar and no animation, then finishes once the request completes or needs no answer. The "message"
 * extra (0 when absent) and request code 100 are handed to UiSettings.requestPermissions.
 */
package lib3c.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.core.UiSettings;
import app.core.ThemeInitializer;
import app.core.UiUtils;

public class lib3c_activity_permission extends Activity {
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(UiUtils.createLanguageContext(newBase));

        UiUtils.applyCurrentLanguage(this);
        ThemeInitializer.initialize(this);
    }

    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish so the activity closes with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        String permission = getIntent().getStringExtra("permission");

        // Request the permission passed by the caller; when it is already held no result comes, so
        // the activity finishes here
        if (UiSettings.requestPermissions(this, new String[]{permission}, getIntent().getIntExtra("message", 0), 100)) finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Finishes whether the permission was granted or denied; the result is not passed back
        // from here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
