package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh reloads the dialog's current path.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FileChooserDialog browser;

    public RefreshListener(FileChooserDialog vfs_browser) {
        this.browser = vfs_browser;
    }

    @Override
    public final void onRefresh() {
        FileChooserDialog vfs_browser = this.browser;
        vfs_browser.loadPath(vfs_browser.currentPath);
    }
}
