package lib3c.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.BillingClient;
import ccc71.logreader.settings;
import ccc71.lr.R;
import lib3c.ui.activities.lib3c_activity_inapps;
import lib3c.ui.settings.fragments.lib3c_help_fragment;
import lib3c.ui.settings.fragments.lib3c_theme_fragment;
import lib3c.ui.settings.prefs.lib3c_list_preference;
import testing.AppTestCase;

@RunWith(RobolectricTestRunner.class)
public class PurchaseGatesTest extends AppTestCase {

    private static final int[] ADVANCED = {R.string.PREFSKEY_FONT_SIZE, R.string.PREFSKEY_TAB_FONT_SIZE,
            R.string.PREFSKEY_TAB_STYLE, R.string.PREFSKEY_ICON_THEME, R.string.PREFSKEY_MAIN_BUTTONS};

    /**
     * The theme page's advanced entries are marked locked, and a pick opens the purchase of
     * advanced theming (refused by the store: the screen closes) instead of being stored, unless
     * that product is owned; another product does not unlock them.
     */
    @Test
    public void advancedThemeIsLockedUntilBought() {
        settings act = open(lib3c_theme_fragment.class);
        assertLocked(act, true);
        lib3c_list_preference fontSize = pick(act, R.string.PREFSKEY_FONT_SIZE, 0);
        assertEquals("2", fontSize.getValue());
        Intent purchase = shadowOf(act).getNextStartedActivity();
        assertEquals(lib3c_activity_inapps.class.getName(), purchase.getComponent().getClassName());
        assertEquals("advanced_theming", purchase.getStringExtra("in-app"));
        assertTrue(Robolectric.buildActivity(lib3c_activity_inapps.class, purchase).setup().get().isFinishing());

        BillingClient.recordPurchase("navigation", true);
        assertLocked(open(lib3c_theme_fragment.class), true);

        BillingClient.recordPurchase("advanced_theming", true);
        act = open(lib3c_theme_fragment.class);
        assertLocked(act, false);
        assertEquals("0", pick(act, R.string.PREFSKEY_FONT_SIZE, 0).getValue());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    /**
     * The settings title gets " Pro" only with the Pro product, which this app does not sell:
     * owning every product leaves it plain.
     */
    @Test
    public void titleHasNoProWithoutProProduct() {
        for (String productId : new String[] {"remove_ads_id", "navigation", "advanced_theming"}) {
            BillingClient.recordPurchase(productId, true);
        }
        settings act = Robolectric.buildActivity(settings.class).setup().get();
        assertEquals(act.getString(R.string.app_name), act.getTitle().toString());
    }

    /**
     * The support page offers the in-app screen (the app has products), and the ads consent entry
     * until ads removal is bought.
     */
    @Test
    public void supportEntriesFollowPurchases() {
        PreferenceFragmentCompat help = fragment(open(lib3c_help_fragment.class), lib3c_help_fragment.class);
        assertNotNull(help.findPreference("support_inapp"));
        assertNotNull(help.findPreference("ads_consent"));

        BillingClient.recordPurchase("remove_ads_id", true);
        help = fragment(open(lib3c_help_fragment.class), lib3c_help_fragment.class);
        assertNotNull(help.findPreference("support_inapp"));
        assertNull(help.findPreference("ads_consent"));
    }

    private static settings open(Class<? extends PreferenceFragmentCompat> page) {
        Intent intent = new Intent().putExtra(":android:show_fragment", page.getName());
        return Robolectric.buildActivity(settings.class, intent).setup().get();
    }

    private static PreferenceFragmentCompat fragment(settings act, Class<? extends PreferenceFragmentCompat> page) {
        return (PreferenceFragmentCompat) act.getSupportFragmentManager().findFragmentByTag(page.getSimpleName());
    }

    private static void assertLocked(settings act, boolean locked) {
        PreferenceFragmentCompat theme = fragment(act, lib3c_theme_fragment.class);
        for (int key : ADVANCED) {
            String title = theme.findPreference(act.getString(key)).getTitle().toString();
            assertEquals(title, locked, title.endsWith(act.getString(R.string.locked)));
        }
    }

    /**
     * Picks a row of the entry's list dialog, as a tap does.
     */
    private static lib3c_list_preference pick(settings act, int key, int row) {
        lib3c_list_preference pref = fragment(act, lib3c_theme_fragment.class).findPreference(act.getString(key));
        pref.performClick();
        ListView rows = pref.dialog.getListView();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        assertFalse(pref.dialog.isShowing());
        return pref;
    }
}
