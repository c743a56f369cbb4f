package app.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import ccc71.lr.R;

/**
 * A delayed action on a target, selected by a code.
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int code;

    public DeferredAction(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 2:
                // the transport runtime's start-up work, queued by EventRuntime
                ((TaskRunner) target).run();
                break;
            case 6:
                // The log screen's buffer menu, a context menu on its list.
                LogViewerFragment fragment = (LogViewerFragment) target;
                View table = fragment.container != null ? fragment.container.findViewById(R.id.logcat_table) : null;
                if (table != null) {
                    fragment.registerForContextMenu(table);
                    if (Build.VERSION.SDK_INT >= 24) {
                        ContextMenuCompat.showContextMenu(table);
                    } else {
                        table.showContextMenu();
                    }
                    fragment.unregisterForContextMenu(table);
                }
                break;
            case 10:
                // The log reader selects its last screen again once its pager has laid out the
                // pages; the kernel log action keeps the kernel tab.
                TabbedActivity activity = (TabbedActivity) target;
                if (!activity.isFinishing() && activity.pager != null && !"ccc71.at.kmsg".equals(activity.getIntent().getAction())) {
                    activity.selectTab(UiSettings.getStringPref("lastLogScreen", null));
                }
                break;
            case 12:
                // The help screen opened for the in-app purchases shows the in-app screen.
                Activity settings = (Activity) target;
                settings.startActivity(HeaderClickListener.inAppIntent(settings));
                break;
            default:
                break;
        }
    }
}
