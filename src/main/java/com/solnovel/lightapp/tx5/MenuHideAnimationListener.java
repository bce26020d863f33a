/*
 * Listener for the menu's closing animation. The menu layout becomes GONE only in onAnimationEnd,
 * so it stays visible while it animates out; start and repeat do nothing.
 */
package com.solnovel.lightapp.tx5;

import android.view.View;
import android.view.animation.Animation;

/**
 * 菜单关闭的动画结束时隐藏菜单
 */
final class MenuHideAnimationListener implements Animation.AnimationListener {
	private final TencentWebViewActivity activity;

	MenuHideAnimationListener(TencentWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.menuLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
