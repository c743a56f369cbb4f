/*
 * Adapts the TabInfo list to a ViewPager and shows only tabs that are not hidden. refresh rebuilds
 * visibleTabs and visiblePositions, which map each pager position to an index in tabs, and gives
 * each tab a fragment: one found by the tab's name in the fragment manager, or a newly
 * instantiated one. instantiateItem and setPrimaryItem keep each tab's fragment in step with what
 * the pager holds and call onShown and onHidden on FilterFragment as the current page changes.
 * Showing is deferred through pendingShow when the fragment has no container yet.
 */
package app.core;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter
{
	private static final String TAG = "3c.ui";

	public final ArrayList tabs = new ArrayList();
	public final ArrayList visibleTabs = new ArrayList();
	public final ArrayList visiblePositions = new ArrayList();
	/**
	 * The activity is held weakly, and refresh reads it on every call.
	 */
	public final WeakReference activityRef;
	/**
	 * Current page's fragment and pager position; -1 means none has been set yet.
	 */
	public FilterFragment primaryFragment = null;
	public int primaryPosition = -1;

	public TabPagerAdapter(TabbedActivity activity, ArrayList actionbartabs)
	{
		super(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		activityRef = new WeakReference(activity);
		tabs.addAll(actionbartabs);
		refresh();
	}

	public final void refresh()
	{
		FragmentActivity activity = (BaseActivity) activityRef.get();

		visibleTabs.clear();
		visiblePositions.clear();

		FragmentManager fm = activity.getSupportFragmentManager();

		final int MAX = tabs.size();
		// Fragments are attached to hidden tabs too. Only visibility decides whether a tab is
		// listed for the pager.
		for (int i = 0; i < MAX; i++) {
			TabInfo tab = (TabInfo) tabs.get(i);

			// search for tab fragment
			if (tab.fragment == null) {
				// Reuse a fragment the manager already holds under the tab name before creating a
				// new one.
				tab.fragment = (FilterFragment) fm.findFragmentByTag(tab.name);
				if (tab.fragment == null) {
					// The fragment is created through the manager's factory from the tab's class,
					// and the tab's args are applied when present.
					tab.fragment = (FilterFragment) fm.getFragmentFactory().instantiate(activity.getClassLoader(), tab.fragmentClass.getName());
					if (tab.args != null) {
						tab.fragment.setArguments(tab.args);
					}
					
					Log.v(TAG, "Added new " + tab.name + " fragment " + tab.fragment + " (" + tab.fragment.getId() + ")");
				}
				else {
					Log.v(TAG, "Found existing " + tab.name + " fragment " + tab.fragment + " (" + this + ")");
				}
			}
			
			if (!tab.hidden) {
				// insert tab in view
				visiblePositions.add(i);
				visibleTabs.add(tab);
			}
		}
	}

	/**
	 * Get the real position for the given pager position
	 */
	public final int toRealPosition(int position) {
		// Continuing that example, pager position 1 maps to real index 2. Negative or out-of-range
		// positions are returned unchanged.
		return position >= 0 && position < visiblePositions.size() ?
				(Integer) visiblePositions.get(position) :
				position;
	}
	
	@Override
	public int getCount()
	{
		return visibleTabs.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		TabInfo tab = (TabInfo) visibleTabs.get(position);
		if (tab != null && tab.fragment != null) {
			return tab.fragment;
		}
		Log.e(TAG, "getItem() = No fragment!!!");
		// A fresh FilterFragment is returned when a visible tab has no fragment, so the pager
		// still gets a page.
		return new FilterFragment();
	}

	@Override
	public long getItemId(int position) 
	{
		// Using the real index as the item id keeps each tab's id stable when other tabs are
		// hidden or shown. FragmentPagerAdapter builds its fragment tags from this id.
		return toRealPosition(position);
	}

	// to force the ViewPager to re-create the fragments if we change the list contents
	@Override
	public int getItemPosition(Object object) 
	{
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		TabInfo tab = (TabInfo) visibleTabs.get(position);
		if (tab != null && tab.pageTitle != null)
			return tab.pageTitle;
		return "";
	}

	@Override
    public Object instantiateItem(ViewGroup container, int position)
    {
		// The superclass may return a fragment the manager already holds rather than tab.fragment,
		// so the tab is updated to point at the one actually in use.
		Object fragment = super.instantiateItem(container, position); 
		TabInfo tab = (TabInfo) visibleTabs.get(position);

		// update tab fragment information
		if (tab.fragment != fragment) {
			Log.v(TAG, "New fragment instantiated at position " + toRealPosition(position) + " : " + fragment + " != " + tab.fragment);
			tab.fragment = (FilterFragment) fragment;
		}

		// show fragment because it is visible
		if (primaryPosition == position && tab.fragment.pendingShow) {
			// A show deferred by setPrimaryItem is done here once the current page's fragment is
			// instantiated.
			tab.fragment.onShown();
		}
		
		return fragment;
    }

	/**
	 * Set primary item, showing it and hiding the previous primary fragment
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);
		
		FilterFragment fragment = (FilterFragment) object;
		if (primaryFragment != fragment) {
			FilterFragment parent = (FilterFragment) fragment.getParentFragment();
			// A nested fragment is shown only when it has no parent or its parent is visible.
			// Without a container, pendingShow marks it to be shown later.
			if (parent == null || parent.visible) {
				if (fragment.container != null) {
					if (!fragment.visible)
						fragment.onShown();
				}
				else {
					fragment.pendingShow = true;
				}
			}

			// The old primary is hidden only after the new one has been handled. Its fragment and
			// position are then recorded, so repeat calls for the same fragment do nothing.
			if (primaryFragment != null && primaryFragment.visible) {
				primaryFragment.onHidden();
			}

			primaryFragment = fragment;
			primaryPosition = position;
		}
	}	
}
