/*
 * An Animation that, on each frame, sets the view's layout height to a shrinking share of the
 * start height and asks for a new layout.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view's height from the given height to 0.
 */
public final class CollapseAnimation extends Animation {
    public final int height;
    public final View view;

    public CollapseAnimation(int height, View view) {
        this.height = height;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With height 200, interpolatedTime 0.25 sets 150 and 1 sets 0.
        view.getLayoutParams().height = (int) (height * (1 - interpolatedTime));
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
