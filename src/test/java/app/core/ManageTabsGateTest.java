package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ccc71.lr.R;
import lib3c.app.log_reader.logreader;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class ManageTabsGateTest extends AppTestCase {

    /**
     * "Hide tab" from a tab's long-press menu offers the manage-tabs product instead of hiding
     * the tab. Once a test's own purchase of it is known (picking it in the offer finds it
     * already owned), the tab is hidden and remembered.
     */
    @Test
    public void hidingATabNeedsTheManageTabsProduct() {
        logreader screen = Robolectric.buildActivity(logreader.class).setup().get();
        hideTab(screen, 1);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ProDialog && offer.isShowing());
        ListView products = offer.findViewById(R.id.lv_inapps);
        assertEquals(1, products.getAdapter().getCount());
        View row = products.getAdapter().getView(0, null, products);
        assertEquals("navigation", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertFalse(((TabInfo) screen.tabs.get(1)).hidden);
        assertEquals("", UiSettings.getPrefs().readValue("ui.logreader", "", false));

        BillingClient.recordPurchase("navigation", true);
        products.performItemClick(row, 0, 0);
        assertFalse(offer.isShowing());
        hideTab(screen, 1);
        assertTrue(((TabInfo) screen.tabs.get(1)).hidden);
        assertEquals(((TabInfo) screen.tabs.get(1)).title, UiSettings.getPrefs().readValue("ui.logreader", "", false));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProDialog).count());
    }

    /**
     * Long-presses the tab and taps "Hide tab" in the menu that opens.
     */
    private static void hideTab(logreader screen, int tab) {
        assertTrue(screen.tabStrip.tabsLayout.getChildAt(tab).performLongClick());
        ListView menu = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menu_hide_tab) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                return;
            }
        }
        throw new AssertionError("no Hide tab item");
    }
}
