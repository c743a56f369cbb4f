package lib3c.ui.settings.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.core.BillingClient;
import app.core.DisplayUtils;
import app.core.UiSettings;
import ccc71.lr.R;
import lib3c.app.log_reader.logreader;
import lib3c.ui.settings.SettingsTestCase;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest extends SettingsTestCase {

    private static int colourOf(CharSequence summary) {
        Spanned text = (Spanned) summary;
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /**
     * The dark theme chosen re-creates the running screens, the log viewer too, in the dark
     * theme with its colours.
     */
    @Test
    public void theDarkThemeReThemesTheRunningScreens() throws Exception {
        ActivityController<logreader> viewer = Robolectric.buildActivity(logreader.class).setup();
        logreader before = viewer.get();
        open(lib3c_theme_fragment.class);
        choose(pref(R.string.PREFSKEY_LIGHT_THEME), 1);
        Preference theme = pref(R.string.PREFSKEY_LIGHT_THEME);
        assertEquals(screen.get().getString(R.string.prefs_dark_theme), theme.getSummary().toString());
        assertNotSame(before, viewer.get());
        assertEquals(R.style.AT_Theme_Dark, (int) shadowOf(viewer.get()).callGetThemeResId());
        assertEquals(R.style.AT_Theme_Dark, (int) shadowOf(screen.get()).callGetThemeResId());
        assertEquals(0xff6060ff, DisplayUtils.getInfoColor(viewer.get()));
    }

    /**
     * The usage colour picked shows in its summary and tints the viewer's tab strip.
     */
    @Test
    public void theUsageColourTintsTheScreens() throws Exception {
        open(lib3c_theme_fragment.class);
        pickColour(pref(R.string.PREFSKEY_USAGE_COLOR), 0x804020);
        assertEquals(0xff804020, colourOf(pref(R.string.PREFSKEY_USAGE_COLOR).getSummary()));
        logreader viewer = Robolectric.buildActivity(logreader.class).setup().get();
        assertEquals(0x40804020, ((ColorDrawable) viewer.tabStrip.getBackground()).getColor());
    }

    /**
     * With the advanced theme bought (the lock itself is PurchaseGatesTest's), a change is kept:
     * the settings list takes the font size chosen, and the viewer puts its tabs where the tab
     * style says.
     */
    @Test
    public void theAdvancedEntriesOpenOnceBought() throws Exception {
        BillingClient.recordPurchase("advanced_theming", true);
        open(lib3c_theme_fragment.class);
        choose(pref(R.string.PREFSKEY_FONT_SIZE), 6);
        RecyclerView list = ((lib3c_theme_fragment) page()).getListView();
        TextView title = list.getChildAt(0).findViewById(android.R.id.title);
        assertEquals(30f, title.getTextSize(), 0.01f);
        choose(pref(R.string.PREFSKEY_TAB_STYLE), 1);
        page();
        logreader viewer = Robolectric.buildActivity(logreader.class).setup().get();
        assertEquals(R.id.pager_title_strip_bottom, viewer.tabStrip.getId());
    }

    /**
     * The theme colours page keeps the user, system and kernel colours picked, each shown in
     * its summary.
     */
    @Test
    public void theThemeColoursPicked() throws Exception {
        open(lib3c_theme_colors_fragment.class);
        pickColour(pref(R.string.PREFSKEY_USER_COLOR), 0x102030);
        pickColour(pref(R.string.PREFSKEY_SYSTEM_COLOR), 0x405060);
        pickColour(pref(R.string.PREFSKEY_KERNEL_COLOR), 0x708090);
        page();
        assertEquals(List.of(0xff102030, 0xff405060, 0xff708090),
                List.of(UiSettings.getUserColor(), UiSettings.getSystemColorValue(), UiSettings.getKernelColorValue()));
        assertEquals(List.of(0xff102030, 0xff405060, 0xff708090), List.of(colourOf(pref(R.string.PREFSKEY_USER_COLOR).getSummary()),
                colourOf(pref(R.string.PREFSKEY_SYSTEM_COLOR).getSummary()), colourOf(pref(R.string.PREFSKEY_KERNEL_COLOR).getSummary())));
    }
}
