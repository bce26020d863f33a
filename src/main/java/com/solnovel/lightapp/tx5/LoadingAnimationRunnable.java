/*
 * Runnable that starts a looping rotation on the loading image and listens to it, but only while
 * the loading view still shows; the loading view is hidden when that animation ends.
 */
package com.solnovel.lightapp.tx5;

import android.view.View;
import android.view.animation.Animation;

import com.solnovel.lightapp.util.AnimationFactory;

/**
 * 启动画面的载入动画；动画结束时隐藏启动画面
 */
final class LoadingAnimationRunnable implements Runnable, Animation.AnimationListener {
	private final TencentWebViewActivity activity;

	LoadingAnimationRunnable(TencentWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skips the animation if the page already hid the loading view before this ran.
		if (activity.loadingView.getVisibility() == View.GONE) {
			return;
		}
		Animation animation = AnimationFactory.getInstance().rotateLoop();
		animation.setAnimationListener(this);
		activity.loadingImage.startAnimation(animation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.hideLoadingView();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
