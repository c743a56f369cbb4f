/*
 * Hosts named tabs, each a FilterFragment page in a view pager, and lets the user hide tabs by
 * long-pressing entries in the tab strip. Hidden tab names are stored in preferences under
 * "ui.logreader" as one '|'-separated string. onCreate loads them into hiddenTabs, and each
 * TabInfo carries a hidden flag derived from them. tabs holds every tab in add order, while the
 * pager adapter maps pages to indices in tabs through toRealPosition and visiblePositions.
 * setContentView has to run before addTab, selectTab or the menu handlers, because it locates the
 * pager they dereference.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import ccc71.lr.R;

import java.util.ArrayList;

import lib3c.ui.widgets.lib3c_pager_tab_strip;
import lib3c.ui.widgets.lib3c_view_pager;

public abstract class TabbedActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnLongClickListener, FilterHost {

    public static final int DEFAULT_TAB = 0;

    /**
     * Every added tab in add order, hidden or not. Indices into this list are the real positions
     * that longClickedIndex and toRealPosition use.
     */
    public final ArrayList tabs = new ArrayList();
    public lib3c_view_pager pager = null;
    /**
     * Stays null with tab style 2 or when the layout lacks the chosen strip; onLongClick then
     * consumes nothing.
     */
    public lib3c_pager_tab_strip tabStrip = null;
    /**
     * Real index of the long-pressed tab, or -1 when no tab menu is pending. onCreateContextMenu
     * falls back to the superclass menu on -1, and onContextMenuClosed resets it.
     */
    public int longClickedIndex = -1;

    /**
     * Tab names stored under "ui.logreader", '|'-separated; must be set before addTab runs.
     */
    public String[] hiddenTabs;

    /**
     * Appends the tab and flags it hidden when its name exactly matches a stored name. A null
     * hiddenTabs or pager throws NullPointerException. When the adapter exists, the tab also goes
     * into its visibleTabs list, and its fragment is created by the FragmentFactory from the class
     * name, given args, attached and committed.
     */
    public final void addTab(String tabName, String pageTitle, Class fragmentClass, Bundle args) {
        TabInfo info = new TabInfo();
        info.name = tabName;
        info.fragmentClass = fragmentClass;
        info.args = args;
        info.pageTitle = pageTitle;
        this.tabs.add(info);
        for (String hiddenTab : this.hiddenTabs) {
            if (hiddenTab.equals(tabName)) {
                info.hidden = true;
                break;
            }
        }
        TabPagerAdapter pagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
        if (pagerAdapter != null) {
            ArrayList tabs = pagerAdapter.visibleTabs;
            tabs.add(info);

            FragmentManager supportFragmentManager = ((BaseActivity) pagerAdapter.activityRef.get()).getSupportFragmentManager();
            if (info.fragment == null) {
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                FilterFragment instantiate = (FilterFragment) supportFragmentManager.getFragmentFactory().instantiate(getClassLoader(), info.fragmentClass.getName());
                info.fragment = instantiate;
                if (info.args != null) {
                    instantiate.setArguments(info.args);
                }
                Log.v("app.ui", "Adding new fragment " + info.fragment);
                beginTransaction.attach(info.fragment);
                // Allowing state loss keeps a commit made after the state was saved from throwing
                // IllegalStateException.
                beginTransaction.commitAllowingStateLoss();
            }
            Log.v("app.ui", "Adding new tab to existing adapter, total " + tabs.size());
            // Makes the pager re-query its pages so the new tab is shown.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes every tab's hidden flag from hiddenTabs by exact, case-sensitive name match,
     * overwriting earlier flags. Returns at once when there are no tabs.
     */
    public final void refreshHiddenFlags() {
        int count = this.tabs.size();
        if (count == 0) {
            return;
        }
        Log.v("app.ui", "Refreshing " + count + " visible and hidden tabs flag from " + this.hiddenTabs.length + " hidden tabs");
        for (int i = 0; i < count; i++) {
            TabInfo tabInfo = (TabInfo) this.tabs.get(i);
            boolean found = false;
            for (String hiddenTab : this.hiddenTabs) {
                if (hiddenTab.equals(tabInfo.name)) {
                    found = true;
                    break;
                }
            }
            tabInfo.hidden = found;
        }
    }

    /**
     * firstPass is true only when pager was null before this call. resumeCurrentTab therefore
     * fires once, on the first layout that contains the pager.
     */
    public final void initViews() {
        boolean firstPass = true;
        if (this.pager != null) {
            firstPass = false;
        }
        this.pager = super.findViewById(R.id.realtabcontent);
        Context applicationContext = getApplicationContext();
        SingleFilePreferences prefs = UiSettings.getPrefs();
        String string = applicationContext.getString(R.string.PREFSKEY_TAB_STYLE);
        String value = prefs.readValue(string, "0", false);
        // The tab-style preference picks the strip: 0 (the default) is the top strip, 1 the bottom
        // one and 2 none. A stored value that is not an integer throws NumberFormatException. With
        // 2, tabStrip keeps whatever it held before.
        int index = Integer.parseInt(value);
        if (index != 2) {
            this.tabStrip = super.findViewById(index == 0 ? R.id.pager_title_strip : R.id.pager_title_strip_bottom);
            lib3c_pager_tab_strip tabStrip = this.tabStrip;
            if (tabStrip != null) {
                if (index == 1) {
                    tabStrip.setBottomStrip(true);
                }
                lib3c_pager_tab_strip pagerTitleStrip = this.tabStrip;
                // The mask keeps the RGB bits and clears every alpha bit but 0x40. Usage color
                // 0xFF336699 becomes 0x40336699, about a quarter opaque, while an alpha of 0x80
                // would become 0.
                int usageColor = (UiSettings.getUsageColor() & 0x40ffffff);
                pagerTitleStrip.setBackgroundColor(usageColor);
            }
        }
        if (firstPass && this.pager != null) {
            resumeCurrentTab();
        }

    }

    /**
     * Turns the current page into an index in tabs and tells that tab's fragment it is shown.
     * Out-of-range results such as -1 are ignored.
     */
    public final void resumeCurrentTab() {
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
            if (tabPagerAdapter != null) {
                currentItem = tabPagerAdapter.toRealPosition(currentItem);
            }
            if (currentItem >= 0 && currentItem < this.tabs.size()) {
                FilterFragment filterFragment = ((TabInfo) this.tabs.get(currentItem)).fragment;
                if (filterFragment != null) {
                    // A fragment with no container yet gets pendingShow set instead of an onShown
                    // call.
                    if (filterFragment.container != null) {
                        filterFragment.onShown();
                    } else {
                        Log.w("app.ui", "resume - call_onshow set to fragment " + filterFragment);
                        filterFragment.pendingShow = true;
                    }
                }
            }
        }
    }

    /**
     * Moves to the first tab named tabName and does nothing when no name matches. The real index
     * becomes a page through visiblePositions. With tabs A, B and C, B hidden and visiblePositions
     * [0, 2], selecting C (index 2) sets page 1. An index missing from visiblePositions is used as
     * the page unchanged.
     */
    public final void selectTab(String tabName) {
        int count = this.tabs.size();
        for (int i = 0; i < count; i++) {
            String str = ((TabInfo) this.tabs.get(i)).name;
            if (str != null && str.equals(tabName)) {
                int position = i;
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
                if (tabPagerAdapter != null) {
                    ArrayList visiblePositions = tabPagerAdapter.visiblePositions;
                    int visibleCount = visiblePositions.size();
                    for (int j = 0; j < visibleCount; j++) {
                        if (((Integer) visiblePositions.get(j)).intValue() == position) {
                            position = j;
                            break;
                        }
                    }
                }
                this.pager.setCurrentItem(position);
                return;
            }
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem aItem) {
        int itemId = aItem.getItemId();
        ArrayList arrayList = this.tabs;
        if (itemId == R.id.menu_hide_tab) {
            // Without the manage-tabs unlock nothing changes, but the item is still reported as
            // handled.
            if (ProDialog.checkUnlocked(this, BillingHelper.getInstance().getManageTabsID())) {
                String str = ((TabInfo) arrayList.get(this.longClickedIndex)).name;
                SingleFilePreferences prefs = UiSettings.getPrefs();
                String value = prefs.readValue("ui.logreader", "", false);
                // Appends the name with the '|' separator, then re-reads the stored value so
                // hiddenTabs matches what was saved.
                str = value.length() != 0 ? StringUtils.concat(value, "|", str) : String.valueOf(str);
                // For example, stored "Main" plus the tab "Kernel" saves "Main|Kernel", and an
                // empty stored value saves "Kernel" alone.
                SingleFilePreferences prefs2 = UiSettings.getPrefs();
                prefs2.getClass();
                SettingsEditor edit = new SettingsEditor(prefs2);
                edit.putValue("ui.logreader", str);
                UiSettings.commitPrefs(edit);
                SingleFilePreferences prefs3 = UiSettings.getPrefs();
                String value2 = prefs3.readValue("ui.logreader", "", false);
                this.hiddenTabs = value2.length() != 0 ? CommonUtils.splitString(value2, '|') : new String[0];
                refreshHiddenFlags();
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
                if (tabPagerAdapter != null) {
                    ((TabInfo) arrayList.get(this.longClickedIndex)).hidden = true;
                    int currentItem = this.pager.getCurrentItem();
                    int i7 = this.longClickedIndex;
                    // Turns the real index into the page it occupied: visiblePositions [0, 2, 3]
                    // with index 3 give page 2.
                    ArrayList arrayList2 = tabPagerAdapter.visiblePositions;
                    int size = arrayList2.size();
                    for (int i8 = 0; i8 < size; i8++) {
                        if (((Integer) arrayList2.get(i8)).intValue() == i7) {
                            i7 = i8;
                            break;
                        }
                    }
                    // Read before the tab leaves the pager: notifyDataSetChanged already moves a
                    // current page that was the last one.
                    tabPagerAdapter.refresh();
                    tabPagerAdapter.notifyDataSetChanged();
                    // Only a current page to the right of the removed one moves left. Current page
                    // 3 with page 1 hidden becomes page 2, so the same tab stays current.
                    if (i7 < currentItem && currentItem > 0) {
                        this.pager.setCurrentItem(currentItem - 1);
                    }
                }
                lib3c_pager_tab_strip tabStrip = this.tabStrip;
                if (tabStrip != null) {
                    tabStrip.refreshTabs();
                }
            }
            return true;
        } else if (itemId == R.id.menu_show_all_tabs) {
            SingleFilePreferences prefs = UiSettings.getPrefs();
            prefs.getClass();
            SettingsEditor edit = new SettingsEditor(prefs);
            edit.putValue("ui.logreader", "");
            UiSettings.commitPrefs(edit);
            this.hiddenTabs = new String[0];
            refreshHiddenFlags();
            TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
            if (tabPagerAdapter != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    if (!((TabInfo) arrayList.get(i)).hidden) {
                        ((TabInfo) arrayList.get(i)).hidden = false;
                        tabPagerAdapter.refresh();
                    }
                }
                tabPagerAdapter.notifyDataSetChanged();
            }
            lib3c_pager_tab_strip tabStrip = this.tabStrip;
            if (tabStrip != null) {
                tabStrip.refreshTabs();
            }
            return true;
        } else {
            return super.onContextItemSelected(aItem);
        }
    }

    @Override
    public void onContextMenuClosed(Menu aMenu) {
        super.onContextMenuClosed(aMenu);
        // With -1, the next context menu on any other view falls back to the superclass menu.
        this.longClickedIndex = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SingleFilePreferences prefs = UiSettings.getPrefs();
        String value = prefs.readValue("ui.logreader", "", false);
        this.hiddenTabs = value.length() != 0 ? CommonUtils.splitString(value, '|') : new String[0];
        refreshHiddenFlags();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu aMenu, View aView, ContextMenu.ContextMenuInfo aMenuInfo) {
        // Only a pending tab long-press gets the tab menu. Show-all is dropped when nothing is
        // hidden. Otherwise hide is dropped when the stored names number one less than the tabs,
        // or there is a single tab; 4 tabs with 3 stored names lose the hide entry.
        if (this.longClickedIndex != -1) {
            getMenuInflater().inflate(R.menu.at_menu_tabs, aMenu);
            if (this.hiddenTabs.length == 0) {
                aMenu.removeItem(R.id.menu_show_all_tabs);
            } else if (this.hiddenTabs.length == this.tabs.size() - 1 || this.tabs.size() == 1) {
                aMenu.removeItem(R.id.menu_hide_tab);
            }
        } else {
            super.onCreateContextMenu(aMenu, aView, aMenuInfo);
        }
    }

    @Override
    public final void onDestroy() {
        // These filters are static on FilterFragment, so they would otherwise carry over to later
        // instances of the activity.
        FilterFragment.filterText = null;
        FilterFragment.screenFilters.clear();
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onLongClick(View view) {
        lib3c_pager_tab_strip tabStrip = this.tabStrip;
        if (tabStrip != null) {
            // The view's position among the strip's tab views is its page, and toRealPosition then
            // turns it into an index in tabs.
            this.longClickedIndex = tabStrip.tabsLayout.indexOfChild(view);
            TabPagerAdapter pagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
            if (pagerAdapter != null && pagerAdapter.visibleTabs.size() > 0) {
                this.longClickedIndex = pagerAdapter.toRealPosition(this.longClickedIndex);
                Log.v("app.ui", "Received long-click on " + view + " - selected tab " + this.longClickedIndex);
                // The view is registered only around this one showing. onCreateContextMenu sees
                // longClickedIndex set and inflates the tab menu.
                registerForContextMenu(view);
                if (Build.VERSION.SDK_INT >= 24) {
                    ContextMenuCompat.showContextMenu(view);
                } else {
                    view.showContextMenu();
                }
                unregisterForContextMenu(view);
                return true;
            }
        }
        return false;
    }

    /**
     * The help item opens the help URL of the current tab's fragment, and a fixed default page
     * when getHelpUrl throws. Without a pager or a current fragment, the item goes to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        FilterFragment fragment;

        int itemId = item.getItemId();
        if (itemId == R.id.menu_help) {
            if (this.pager != null) {
                int currentItem = this.pager.getCurrentItem();
                TabPagerAdapter pagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
                if (pagerAdapter != null) {
                    currentItem = pagerAdapter.toRealPosition(currentItem);
                }
                // -1 from toRealPosition, or a page past the end of tabs, means no fragment.
                if (currentItem == -1 || currentItem >= this.tabs.size()) {
                    fragment = null;
                } else {
                    fragment = ((TabInfo) this.tabs.get(currentItem)).fragment;
                }
                if (fragment != null) {
                    Log.v("app.ui", "Using current fragment #" + currentItem + " to show help page");
                    String secretFeaturesHelpPage = "https://docs.example/android/?q=node/456";
                    try {
                        secretFeaturesHelpPage = fragment.getHelpUrl();
                    } catch (Exception unused) {
                    }
                    UiUtils.openHelpUrl(getApplicationContext(), secretFeaturesHelpPage);
                    return true;
                }
                Log.w("app.ui", "Could not find current fragment for help page");
            }
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Required by ViewPager.OnPageChangeListener; this class acts on none of the page events.
     */
    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int i) {
    }

    /**
     * Counterpart of resumeCurrentTab: after the superclass pauses, the current tab's fragment
     * gets onHidden, with the same page-to-tab mapping and range check.
     */
    @Override
    public void onPause() {
        super.onPause();
        ViewPager viewPager = this.pager;
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.pager.getAdapter();
            if (tabPagerAdapter != null) {
                currentItem = tabPagerAdapter.toRealPosition(currentItem);
            }
            if (currentItem >= 0 && currentItem < this.tabs.size()) {
                FilterFragment filterFragment = ((TabInfo) this.tabs.get(currentItem)).fragment;
                if (filterFragment != null) {
                    filterFragment.onHidden();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Before setContentView has found a pager there is no tab to resume.
        if (this.pager != null) {
            resumeCurrentTab();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle aOutState) {
        // Only one fixed pair goes into the bundle. The superclass method is not called, so this
        // method adds no view or fragment state.
        aOutState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Both overloads run initViews after the layout is set, so the pager and strip lookups see
        // the new views each time.
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View aView) {
        super.setContentView(aView);
        initViews();
    }
}
