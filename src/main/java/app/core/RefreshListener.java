/*
 * Reloads the file chooser's current path on a pull-to-refresh gesture, delegating to
 * FileChooserDialog.loadPath.
 */
package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FileChooserDialog browser;

    public RefreshListener(FileChooserDialog browser) {
        this.browser = browser;
    }

    @Override
    public final void onRefresh() {
        browser.loadPath(browser.currentPath);
    }
}
