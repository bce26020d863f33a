/*
 * Closing-menu animation callback. When the top bar's slide-out ends it sets the menu panel to
 * GONE, so the panel stays visible while the animation plays.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束时隐藏菜单区域的监听器.
 *
 */
final class WebViewHideAnimationListener implements Animation.AnimationListener {
    private WebViewActivity webViewActivity;

    WebViewHideAnimationListener(WebViewActivity activity) {
        this.webViewActivity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.webViewActivity.menuPanel.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
