package app.core;

import android.os.Build;
import android.view.View;

/**
 * A long press on a log row opens the log screen's context menu for it (search, next, cancel).
 */
public final class LogEntryLongClickListener implements View.OnLongClickListener {
    public final LogListAdapter adapter;

    public LogEntryLongClickListener(LogListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        LogViewerFragment owner = adapter.ownerRef.get();
        if (owner == null) {
            return false;
        }
        // Registered only for this show, as the other menus of the screen are.
        owner.registerForContextMenu(view);
        if (Build.VERSION.SDK_INT >= 24) {
            ContextMenuCompat.showContextMenu(view);
        } else {
            view.showContextMenu();
        }
        owner.unregisterForContextMenu(view);
        return true;
    }
}
