/*
 * Hides the second guide overlay once its animation finishes by clearing the animation, disabling
 * clicks and setting it GONE. It then re-enables interaction on the owning MainActivity through
 * that class's static helper.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

final class HideSecondGuideListener implements Animation.AnimationListener
{
	private MainActivity activity;
	
	HideSecondGuideListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.secondGuide.clearAnimation();
		activity.secondGuide.setClickable(false);
		activity.secondGuide.setVisibility(View.GONE);
		MainActivity.setInteractionEnabled(activity, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation){}

	@Override
	public final void onAnimationStart(Animation animation){}
}
