package lib3c.app.log_reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.BillingClient;
import app.core.BillingHelper;
import app.core.KernelLogReader;
import app.core.LogViewerFragment;
import app.core.LogcatReader;
import app.core.MagiskLogReader;
import app.core.OpenAppDialog;
import app.core.ProDialog;
import app.core.UiSettings;
import app.core.XposedLogReader;
import ccc71.lr.R;
import lib3c.lib3c_root;
import testing.AppTestCase;

/**
 * The launcher's tabs: which there are, what each reads, the strip, the tab remembered and the
 * intent that picks one, hiding tabs, and help.
 */
@RunWith(RobolectricTestRunner.class)
public class LogreaderTabsTest extends AppTestCase {

    /**
     * With root the kernel, Magisk and Xposed tabs follow the Logcat tab, each with its reader;
     * showing a tab (a tap on the strip) starts its reader and stops the one of the tab left.
     */
    @Test
    public void eachTabReadsItsLogWhileShown() throws Exception {
        logcat("main", "12-16 10:00:00.000 I/Boot    ( 100): logcat one",
                "12-16 10:00:01.000 W/Boot    ( 100): logcat two");
        dmesg("<3>[    1.000000] kernel error", "<6>[    2.000000] kernel info", "<4>[    3.000000] kernel warning");
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        LogViewerFragment logcat = tab(activity, 0);
        LogViewerFragment kernel = tab(activity, 1);
        assertTrue(waitFor(() -> rows(logcat).size() == 2));
        assertTrue(logcat.logReader instanceof LogcatReader);

        activity.tabStrip.tabsLayout.getChildAt(1).performClick();
        assertTrue(waitFor(() -> rows(kernel).size() == 3));
        assertEquals(List.of("[    3.000000] kernel warning", "[    2.000000] kernel info", "[    1.000000] kernel error"), rows(kernel));
        assertTrue(kernel.logReader instanceof KernelLogReader);
        assertNull(logcat.logReader);

        activity.tabStrip.tabsLayout.getChildAt(2).performClick();
        waitFor(() -> tab(activity, 2).logReader != null);
        assertTrue(tab(activity, 2).logReader instanceof MagiskLogReader);
        assertNull(kernel.logReader);
        activity.tabStrip.tabsLayout.getChildAt(3).performClick();
        waitFor(() -> tab(activity, 3).logReader != null);
        assertTrue(tab(activity, 3).logReader instanceof XposedLogReader);
        assertNull(tab(activity, 2).logReader);
    }

    /**
     * The tab style puts the strip at the bottom (or shows none); the tab shown last is shown at
     * the next start, the kernel log action shows the Kernel tab, and a pid given in the intent
     * keeps the Logcat tab to that app's lines.
     */
    @Test
    public void stripPlaceLastTabKernelActionAndPidExtra() throws Exception {
        logcat("main", "12-16 10:00:00.000 I/App     ( 200): app one",
                "12-16 10:00:01.000 I/Other   ( 1200): other",
                "12-16 10:00:02.000 E/App     ( 200): app two");
        UiSettings.saveStringPref("PREFSKEY_TAB_STYLE", "1");
        ActivityController<logreader> first = Robolectric.buildActivity(logreader.class).setup();
        assertEquals(R.id.pager_title_strip_bottom, first.get().tabStrip.getId());
        assertEquals(View.VISIBLE, first.get().tabStrip.getVisibility());
        assertEquals(View.GONE, first.get().findViewById(R.id.pager_title_strip).getVisibility());
        first.get().tabStrip.tabsLayout.getChildAt(2).performClick();
        first.pause();

        UiSettings.saveStringPref("PREFSKEY_TAB_STYLE", "2");
        logreader second = Robolectric.buildActivity(logreader.class).setup().get();
        assertNull(second.tabStrip);
        assertEquals(View.GONE, second.findViewById(R.id.pager_title_strip_bottom).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, second.pager.getCurrentItem());

        Intent intent = new Intent("ccc71.at.kmsg").putExtra("ccc71.at.pid", "200");
        logreader third = Robolectric.buildActivity(logreader.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, third.pager.getCurrentItem());
        third.pager.setCurrentItem(0);
        assertTrue(waitFor(() -> rows(tab(third, 0)).size() == 2));
        assertEquals(List.of("10:00:02.000 app two", "10:00:00.000 app one"), rows(tab(third, 0)));
    }

    /**
     * Without root there is the Logcat tab alone, with no strip and no running-app filter; a
     * package name given in the intent is the app that "open" offers.
     */
    @Test
    public void withoutRootTheLogcatTabAloneAndThePackageToOpen() throws Exception {
        lib3c_root.rootChecked = false;
        logreader activity = Robolectric.buildActivity(logreader.class,
                new Intent().putExtra("ccc71.at.packagename", "ccc71.lr")).setup().get();
        assertEquals(1, activity.tabs.size());
        assertEquals(View.GONE, activity.tabStrip.getVisibility());
        clickOption(activity, R.id.menu_filter);
        assertNull(contextMenu(activity).findItem(R.id.menu_running_app));
        assertTrue(contextMenu(activity).findItem(R.id.menu_killed_app) != null);
        contextMenu(activity).close();
        clickOption(activity, R.id.menu_open);
        assertEquals("ccc71.lr", ((OpenAppDialog) ShadowDialog.getLatestDialog()).targetPackage);
    }

    /**
     * A long press on a tab of the strip offers to hide it: unpaid, that asks for the purchase;
     * paid, the tab goes (the tab shown stays shown) and stays hidden at the next start, until
     * "show all tabs".
     */
    @Test
    public void hidingATabNeedsThePurchaseAndShowAllBringsItBack() throws Exception {
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        activity.tabStrip.tabsLayout.getChildAt(3).performClick();
        activity.tabStrip.tabsLayout.getChildAt(1).performLongClick();
        assertNull(contextMenu(activity).findItem(R.id.menu_show_all_tabs));
        contextMenu(activity).performIdentifierAction(R.id.menu_hide_tab, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Logcat", "Kernel", "Magisk", "Xposed"), stripTitles(activity));

        BillingClient.recordPurchase(BillingHelper.getConfig().getManageTabsID(), true);
        BillingHelper.setup(activity, null);
        activity.tabStrip.tabsLayout.getChildAt(1).performLongClick();
        contextMenu(activity).performIdentifierAction(R.id.menu_hide_tab, 0);
        assertEquals(List.of("Logcat", "Magisk", "Xposed"), stripTitles(activity));
        assertEquals("Xposed", activity.pager.getAdapter().getPageTitle(activity.pager.getCurrentItem()));

        logreader next = Robolectric.buildActivity(logreader.class).setup().get();
        assertEquals(List.of("Logcat", "Magisk", "Xposed"), stripTitles(next));
        next.tabStrip.tabsLayout.getChildAt(0).performLongClick();
        contextMenu(next).performIdentifierAction(R.id.menu_show_all_tabs, 0);
        assertEquals(List.of("Logcat", "Kernel", "Magisk", "Xposed"), stripTitles(next));
    }

    /**
     * Help opens the screen's help page in the browser.
     */
    @Test
    public void helpOpensTheHelpPage() {
        logreader activity = Robolectric.buildActivity(logreader.class).setup().get();
        clickOption(activity, R.id.menu_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().startsWith(activity.getHelpUrl() + "&utm_source="));
    }

    private static List<String> stripTitles(logreader activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabStrip.tabsLayout.getChildCount(); i++) {
            titles.add(((TextView) activity.tabStrip.tabsLayout.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
