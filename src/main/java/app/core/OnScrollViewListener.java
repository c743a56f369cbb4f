package app.core;

import android.view.View;

/**
 * Hears a scroll view's scroll position change.
 */
public interface OnScrollViewListener {
    void onScrollChanged(View view, int x, int y, int oldX, int oldY);
}
