/*
 * Runs when the hot-word fade-out ends. It rebuilds the tag grid through refreshHotWords and then
 * fades the new grid in. The fragment attaches it to the fade-out that the refresh button starts.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.animation.Animation;

import com.solnovel.lightapp.util.AnimationFactory;

final class AnimationEndListener implements Animation.AnimationListener {
	private SearchFragment owner;

	// 热词刷新按钮动画监听，动画结束后加载下一组热词，并且热词的格子完成一定的动画效果
	AnimationEndListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.refreshHotWords();
		final Animation inAnimation = AnimationFactory.getInstance()
				.fadeIn();

		owner.tagLayout.startAnimation(inAnimation);
	}
}
