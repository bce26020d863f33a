/*
 * Removes the flying icon view from the MainActivity root layout when its animation ends; the
 * start and repeat callbacks do nothing.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.animation.Animation;

final class RemoveViewListener implements Animation.AnimationListener {
	
	private MainActivity activity;
	
	RemoveViewListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.rootLayout.removeView(this.activity.flyingIcon);
	}

	@Override
	public final void onAnimationRepeat(Animation animation){}

	@Override
	public final void onAnimationStart(Animation animation){}
}
