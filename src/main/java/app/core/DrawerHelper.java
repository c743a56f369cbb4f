package app.core;

import android.app.Activity;

/**
 * Navigation drawer steps shared by its listeners.
 */
public final class DrawerHelper {

    private DrawerHelper() {
    }

    /**
     * After an item was opened from the drawer: its position is saved and the list redrawn.
     */
    public static void onItemSelected(Activity activity) {
        ExpandableAdapter.refresh(activity);
    }
}
