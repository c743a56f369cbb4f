/*
 * Animator update listener that applies each animated frame to one container. A mode fixed at
 * construction chooses between rounding the corners of a clippable layout and forwarding the frame
 * to a drawer's scrim-close listener.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class BackAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final ViewGroup container;

   public BackAnimationUpdateListener(ViewGroup container, int mode) {
      this.mode = mode;
      this.container = container;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // mode 0 animates a rounded main container, any other mode a drawer layout
      switch (mode) {
         // The animator must produce Float values in this mode, because the animated value is cast
         // to Float before it becomes the corner radius.
         case 0:
            ((ClippableRoundedCornerLayout) container).updateCornerRadius((Float) animator.getAnimatedValue());
            return;
         default:
            // A fresh scrim-close listener is fetched for every frame and handed the same
            // animator.
            DrawerLayoutUtils.getScrimCloseAnimatorUpdateListener((DrawerLayout) container).onAnimationUpdate(animator);
            return;
      }
   }
}
