/*
 * Builds the context menu for a shortcut view for an activity that is held only through a
 * WeakReference, so the listener does not keep it alive. Once the activity has been collected, the
 * menu is left untouched. Otherwise the activity's own handler runs first, then the menu is
 * cleared and refilled from the nav-bar item menu. The hide entry is dropped for a shortcut whose
 * position is -1.
 */
package app.core;

import android.app.Activity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import ccc71.lr.R;

import java.lang.ref.WeakReference;

public final class ShortcutContextMenuListener implements View.OnCreateContextMenuListener {

    public final WeakReference activityRef;

    public ShortcutContextMenuListener(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Log.w("app.ui", "Opening context menu for shortcut " + v.getTag() + " (" + v + ") - ");
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            // The view must be a ListView, or the cast throws ClassCastException.
            activity.onCreateContextMenu(menu, (ListView) v, menuInfo);
            menu.clear();
            activity.getMenuInflater().inflate(R.menu.at_menu_nav_bar_item, menu);

            // The tag must be a ShortcutGroup or null; a null tag keeps the hide entry.
            ShortcutGroup shortcut = (ShortcutGroup) v.getTag();
            if (shortcut != null && shortcut.position == -1) {
                menu.removeItem(R.id.menu_hide_item);
            }

        }
    }
}
