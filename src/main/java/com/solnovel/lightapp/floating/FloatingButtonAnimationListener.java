/*
 * Finishes the snap animation started by FloatingButtonTouchListener: when the translation ends,
 * it moves the button for real by applying layout params whose margins hold the snapped position.
 */
package com.solnovel.lightapp.floating;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class FloatingButtonAnimationListener implements Animation.AnimationListener {
    private final RelativeLayout.LayoutParams finalParams;
    private final View target;

    FloatingButtonAnimationListener(FloatingButtonTouchListener floatingButtonTouchListener, View view, RelativeLayout.LayoutParams params) {
        target = view;
        finalParams = params;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int left = target.getLeft();
        int top = target.getTop();
        int width = target.getWidth();
        int height = target.getHeight();
        // A TranslateAnimation only shifts drawing, so the bounds read above are still the
        // pre-animation ones; re-laying out at them keeps the button in place until the new params
        // take effect.
        target.clearAnimation();
        target.layout(left, top, left + width, top + height);
        // The params carry the snapped left and top as margins, so the next layout pass places the
        // button at its destination.
        target.setLayoutParams(finalParams);
        target.postInvalidate();
    }
}
