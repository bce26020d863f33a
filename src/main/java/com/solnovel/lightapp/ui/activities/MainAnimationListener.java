/*
 * Runs when the search-title nudge animation ends: it clears that animation from its view and
 * starts a second nudge on the scan title, making the title visible first. It then chains a
 * MainAnimationEndListener so the sequence can continue. The repeat and start callbacks do
 * nothing.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.AnimationFactory;

final class MainAnimationListener implements Animation.AnimationListener {

	private MainActivity activity;
	private final View view;
	
	MainAnimationListener(MainActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		final Animation mFlyBackAnimation = AnimationFactory.getInstance().nudge();
		// fillAfter keeps the scan title at the animation's final position instead of snapping
		// back when the animation ends.
		mFlyBackAnimation.setFillAfter(true);
		final View mFlyBackView = activity.findViewById(R.id.scan_title);
		mFlyBackView.setVisibility(View.VISIBLE);
		mFlyBackView.setAnimation(mFlyBackAnimation);
		mFlyBackAnimation.start();
		mFlyBackAnimation.setAnimationListener(new MainAnimationEndListener(activity));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
