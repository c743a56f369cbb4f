/*
 * Drawer toggle for the navigation list. Closing the drawer logs the list state and refreshes
 * ExpandableAdapter for the weakly held activity. Opening it restores the saved checked item and
 * scroll position from preferences.
 */
package app.core;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import ccc71.lr.R;

import java.lang.ref.WeakReference;

public final class NavDrawerToggle extends ActionBarDrawerToggle {

	public final ExpandableListView navList;

	public final WeakReference activityRef;

	public NavDrawerToggle(Activity activity, DrawerLayout layout, ExpandableListView listView, WeakReference reference) {
		super(activity, layout, R.string.text_open_navbar, R.string.text_close_navbar);
		navList = listView;
		activityRef = reference;
	}

	@Override
	public final void onDrawerClosed(View view) {
		Log.d("3c.ui", "Closed drawer "+ view + " @ position "+ navList.getFirstVisiblePosition()+" checked @ position "+ navList.getCheckedItemPosition());
		ExpandableAdapter.refresh((Activity)activityRef.get());
	}

	@Override
	public final void onDrawerOpened(View view) {
		// Both positions are packed into one int: 0x00050002 gives top 5 and checked 2, and the
		// default 0 restores item 0 at the top.
		int value = UiSettings.getPrefs().getInt("PREFS.NAV.BAR.ITEM.POSITIONS", 0);
		int top = value >> 16; // first visible position in the upper 16 bits
		int checked = value & 0xffff; // checked position in the lower 16 bits
		ExpandableListView list = navList;
		Log.d("3c.ui", "Opening drawer "+ list+" @ position "+ top+" checked @ position "+ checked);
		Log.d("3c.ui", "       old drawer "+ list+" @ position "+ list.getFirstVisiblePosition()+" checked @ position "+ list.getCheckedItemPosition());
		// Each position is set only when it differs, so a list that is already correct is left
		// untouched.
		if (list.getCheckedItemPosition() != checked) {
			list.setItemChecked(checked, true);
		}
		if (list.getFirstVisiblePosition() != top) {
			list.setSelectionFromTop(top, 0);
		}
	}
}
