/*
 * Starts the animation sequence: it shows the search title and plays a nudge animation on it, then
 * attaches a MainAnimationListener so that the scan title animates once this one ends.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.AnimationFactory;

final class MainAnimationTask implements Runnable{
	
	private MainActivity activity;
	
	MainAnimationTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity activity = this.activity;
		Animation mFlyInAnimation = AnimationFactory.getInstance().nudge();
		mFlyInAnimation.setFillAfter(true);

		final View mFillBehindView = activity.findViewById(R.id.search_title);
		mFillBehindView.setVisibility(View.VISIBLE);
		mFillBehindView.startAnimation(mFlyInAnimation);
		// The listener is given the animated view so it can clear that view's animation before
		// starting the next one.
		mFlyInAnimation.setAnimationListener(new MainAnimationListener(activity, mFillBehindView));
		mFillBehindView.startAnimation(mFlyInAnimation);
	}
}
