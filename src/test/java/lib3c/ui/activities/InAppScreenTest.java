/*
 * Robolectric test of the path from the settings header to the in-app screen. A tap on the header
 * starts the in-app activity. The test builds that activity from the recorded intent, and its
 * product list appears in a ProDialog. Helpers read each row's text1 label and tap a row as a user
 * would. A purchase recorded through BillingClient turns the same tap from a refused purchase into
 * an "already owned" dialog on the settings screen.
 */
package lib3c.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.BillingClient;
import app.core.ProDialog;
import ccc71.logreader.settings;
import ccc71.lr.R;
import lib3c.ui.settings.fragments.lib3c_header_fragment;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class InAppScreenTest extends AppTestCase {

    /**
     * The settings' "Unlock features" header opens the in-app screen, which lists the app's
     * products (bare ids: the stand-in store gives no details). Picking one starts its purchase,
     * which the store refuses, and the screen closes; picking one a test bought closes it with
     * "already owned" on the settings screen.
     */
    @Test
    public void headerListsProductsAndPurchaseCloses() {
        // setup() creates and resumes settings so its header fragment is attached and can be found
        // by tag.
        ActivityController<settings> controller = Robolectric.buildActivity(settings.class).setup();
        settings act = controller.get();

        lib3c_activity_inapps screen = openFromHeader(act);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_inapps);
        assertEquals(List.of("remove_ads_id", "navigation", "advanced_theming"), rows(list));
        // Row 1 is "navigation", the product recorded as bought further down.
        click(list, 1);
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        BillingClient.recordPurchase("navigation", true);
        screen = openFromHeader(act);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lv_inapps), 1);
        assertTrue(screen.isFinishing());
        // Settings is paused and resumed, as when the finished in-app screen gives control back,
        // before the owned dialog is looked up.
        controller.pause().resume();
        Dialog owned = ShadowDialog.getLatestDialog();
        assertTrue(owned.isShowing());
        assertEquals(act.getString(R.string.inapp_owned),
                ((TextView) owned.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Robolectric only records the intent a header click starts, so the in-app activity is built
     * from that same intent to run it.
     */
    private static lib3c_activity_inapps openFromHeader(settings act) {
        lib3c_header_fragment header = (lib3c_header_fragment) act.getSupportFragmentManager()
                .findFragmentByTag("lib3c_header_fragment");
        header.findPreference("inapp").performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(lib3c_activity_inapps.class.getName(), intent.getComponent().getClassName());
        lib3c_activity_inapps screen = Robolectric.buildActivity(lib3c_activity_inapps.class, intent).setup().get();
        // The product list lives in this ProDialog, which is why callers reach the list through
        // ShadowDialog's latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProDialog);
        return screen;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view comes fresh from the adapter, with no view to recycle; its text1 holds
            // the product id.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            rows.add(row.getText().toString());
        }
        return rows;
    }

    private static void click(ListView list, int position) {
        // Passes the row's view, its position and an id equal to the position, as a tap on that
        // row does.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
