/*
 * Builds a tabbed log viewer. onCreate sets the log font size and checks root access, then adds a
 * logcat tab whose arguments carry either a process id or a package name. When root is available
 * it also adds a kernel tab and the other root-only tabs. The tab list feeds a TabPagerAdapter on
 * the shared pager, and the tab strip, if the layout has one, is bound to the pager and hidden
 * when only one tab exists. The starting tab comes from the launch action or from the tab name
 * that onPause saved under "lastLogScreen", so both methods rely on that preference.
 */
package lib3c.app.log_reader;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;

import app.core.DeferredAction;
import app.core.TabInfo;
import app.core.TabPagerAdapter;
import app.core.TabbedActivity;
import app.core.DisplayUtils;
import app.core.KernelLogFragment;
import app.core.LastKmsgFragment;
import app.core.LogReaderFragment;
import app.core.MagiskLogFragment;
import app.core.UiSettings;
import app.core.XposedLogFragment;

import ccc71.lr.R;

import lib3c.lib3c_root;
import lib3c.ui.widgets.lib3c_log_view;

/**
 * This activity shows various log files.
 *
 */
public class logreader extends TabbedActivity {
	@SuppressWarnings("unused")
	public static final int ZERO = 0;

	@Override
	public String getHelpUrl() {
		return "https://help.example/android/?q=node/566";
	}

	@Override
	public void onContextMenuClosed(@NonNull Menu menu) {
		super.onContextMenuClosed(menu);
		// Asks the framework to rebuild the options menu whenever a context menu closes.
		invalidateOptionsMenu();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The base class may already have decided to finish the activity, so returning here skips
		// building tabs and views for an activity that is going away.
		if (isFinishing()) {
			return;
		}
		
		Intent intent = getIntent();
		String action = intent.getAction();
		
		setContentView(R.layout.at_fragment_tabs);
		
		// Get appropriate font size
		lib3c_log_view.setFontSize(this, DisplayUtils.getLogFontSize(this));
		
		// Check root rights
		boolean canSu = lib3c_root.ensureRootAccess();

		Bundle args = new Bundle();

		// The open flag defaults to true when the launching intent does not carry it.
		args.putBoolean("ccc71.pmw.open", intent.getBooleanExtra("ccc71.pmw.open", true));
		// With root, or below Android N, the logcat tab receives the process id extra; otherwise
		// it receives the package name extra instead.
		if (canSu || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			args.putString("ccc71.at.pid", intent.getStringExtra("ccc71.at.pid"));
		}
		else {
			args.putString("ccc71.at.packagename", intent.getStringExtra("ccc71.at.packagename"));
		}
		
		addTab("logcat", "Logcat", LogReaderFragment.class, args);
		
		if (canSu) {
			addTab("kmsg", "Kernel", KernelLogFragment.class, null);
			
			// The last-boot tab is added only when /proc/last_kmsg exists on this device.
			if (DisplayUtils.getFile("/proc/last_kmsg").exists()) {
				addTab("last_kmsg", getString(R.string.last_boot), LastKmsgFragment.class, null);
			}
			
			addTab("magisk", "Magisk", MagiskLogFragment.class, null);
			
			addTab("xposed", "Xposed", XposedLogFragment.class, null);
		}
		
		pager.setAdapter(new TabPagerAdapter(this, tabs));
		// Keeps one page on each side of the visible one alive.
		pager.setOffscreenPageLimit(1);
		
		// Bind the title indicator to the adapter
		if (tabStrip != null) {
			tabStrip.setViewPager(pager);
			tabStrip.setOnPageChangeListener(this);
			tabStrip.setOnLongClickListener(this);
		}
		else {
			// Without a tab strip, the activity listens for page changes on the pager directly.
			pager.addOnPageChangeListener(this);
		}
		
		// Without root only the logcat tab exists, so a strip with a single entry is hidden.
		if (tabs.size() <= 1) {
			if (tabStrip != null) {
				tabStrip.setVisibility(View.GONE);
			}
		}

		// Select last screen if possible
		new Handler().postDelayed(new DeferredAction(this, 10), 500);
		// The kmsg action selects the kernel tab only with root, because that tab exists only
		// then. Otherwise the tab saved by onPause is restored, and that name is null on first
		// run.
		if ("ccc71.at.kmsg".equals(action) && canSu) {
			selectTab("kmsg");
		}
		else {
    		String lastLogScreen = UiSettings.getStringPref("lastLogScreen", null);
    		selectTab(lastLogScreen);
		}
		if (tabStrip != null) {
			tabStrip.memorize = true;
			tabStrip.tabsLayout.getViewTreeObserver().addOnGlobalLayoutListener(tabStrip);
		}
	}
	
	@Override
    public void onPause() {
    	super.onPause();
    	
    	// Save last screen to start with it
    	String last_screen = null;
    	if (pager != null) {
    		// toRealPosition maps the pager position to an index into tabs. The size check guards
    		// against an index past the end, in which case null is saved.
    		int index = pager.getCurrentItem();
    		TabPagerAdapter adapter = (TabPagerAdapter)pager.getAdapter();
    		if (adapter != null) {
    			index = adapter.toRealPosition(index);
    		}
			if (tabs.size() > index) {
       			Log.w("3c.ui", "Get current page: " + ((TabInfo) tabs.get(index)).name);
    			last_screen = ((TabInfo) tabs.get(index)).name;
    		}
    	}
    	UiSettings.saveStringPref("lastLogScreen", last_screen);
    	
    }
}
