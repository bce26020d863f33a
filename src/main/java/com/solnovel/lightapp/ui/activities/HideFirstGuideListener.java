/*
 * Hides the first guide overlay once its animation finishes by clearing the animation, disabling
 * clicks and setting it GONE. It then re-enables interaction on the owning MainActivity through
 * that class's static helper.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

final class HideFirstGuideListener implements Animation.AnimationListener
{
	private MainActivity activity;
	
	HideFirstGuideListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.firstGuide.clearAnimation();
		activity.firstGuide.setClickable(false);
		activity.firstGuide.setVisibility(View.GONE);
		MainActivity.setInteractionEnabled(activity, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation){}
	@Override
	public final void onAnimationStart(Animation animation){}
}
