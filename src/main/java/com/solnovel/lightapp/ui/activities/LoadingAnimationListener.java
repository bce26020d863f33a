/*
 * Animation callback that hides the web page's loading screen when the spinner animation ends. The
 * start and repeat callbacks do nothing.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.animation.Animation;

/**
 * 载入动画结束时, 隐藏载入界面.
 *
 */
final class LoadingAnimationListener implements Animation.AnimationListener {
    private WebViewActivity webViewActivity;

    LoadingAnimationListener(WebViewActivity activity) {
        this.webViewActivity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // hideLoading checks visibility first, so this is a no-op if the page already hid the
        // loading screen.
        this.webViewActivity.hideLoading();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
