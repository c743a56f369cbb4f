package app.core;

import android.view.animation.Animation;

import lib3c.ui.widgets.lib3c_info_view;

/**
 * Once an info box has shrunk, it is hidden for good.
 */
public final class CollapseListener implements Animation.AnimationListener {
    public final lib3c_info_view view;

    public CollapseListener(lib3c_info_view view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden before visible is cleared, since the box then ignores visibility changes but GONE
        lib3c_info_view.collapseView(view);
        view.visible = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
