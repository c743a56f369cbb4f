package app.core;

import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;

import lib3c.ui.shortcuts.lib3c_shortcut_create;

/**
 * Once the shortcut chooser is laid out, puts the row of the shortcut it was opened with at the
 * top of the list, then stops listening.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoaderTask task;

    public LayoutListener(LoaderTask task) {
        this.task = task;
    }

    @Override
    public void onGlobalLayout() {
        lib3c_shortcut_create chooser = (lib3c_shortcut_create) task.owner;
        ExpandableListView list = chooser.listView;
        list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ExpandableAdapter adapter = (ExpandableAdapter) list.getExpandableListAdapter();
        for (int i = 0; i < adapter.groups.length; i++) {
            if (adapter.groups[i].id == chooser.shortcutId) {
                list.setSelectionFromTop(i, 0);
                break;
            }
        }
    }
}
