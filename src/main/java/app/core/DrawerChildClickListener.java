/*
 * Click handler for an expandable drawer list. It opens the item tagged on the clicked child and
 * then closes the drawer. The activity is held through a WeakReference, so a click that arrives
 * after the activity has been collected does nothing and returns false, which leaves the click to
 * the list's own handling.
 */
package app.core;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;

import lib3c.ui.widgets.lib3c_drawer_layout;

public final class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {
   public final WeakReference activityRef;
   public final ExpandableListView listView;
   public final lib3c_drawer_layout drawer;

   public DrawerChildClickListener(WeakReference activityRef, ExpandableListView listView, lib3c_drawer_layout drawer) {
      this.activityRef = activityRef;
      this.listView = listView;
      this.drawer = drawer;
   }

   @Override
   public final boolean onChildClick(ExpandableListView view, View child, int groupPosition, int childPosition, long id) {
      Log.d("3c.ui", "Child clicked " + child.getTag() + " @ position " + childPosition + " from view " + view);
      Activity activity = (Activity)this.activityRef.get();
      if (activity != null) {
         ShortcutEntry tag = (ShortcutEntry)child.getTag();
         // A child without a ShortcutEntry tag, or with id -1, falls through and returns
         // false.
         if (tag != null && tag.id != -1) {
            DisplayUtils.openItem(activity, tag.id);
            // Window animations and the pending transition are zeroed right after openItem, so the
            // switch to the opened item is not animated.
            activity.getWindow().setWindowAnimations(0);
            activity.overridePendingTransition(0, 0);
            Log.d("3c.ui", "Closing drawer " + listView + " @ position " + listView.getFirstVisiblePosition() + " checked @ position " + listView.getCheckedItemPosition());
            DrawerHelper.onItemSelected(activity);
            // The clicked child is marked selected before the drawer closes, so the list reflects
            // the choice.
            listView.setSelectedChild(groupPosition, childPosition, true);
            this.drawer.closeDrawer(listView);
            // Returning true tells ExpandableListView that the click was consumed.
            return true;
         }
      }

      return false;
   }
}
