package com.solnovel.lightapp.ui.activities;

import android.view.animation.Animation;

final class HideTabListener implements Animation.AnimationListener
{
	private MainActivity activity;
	
	HideTabListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.firstGuide.clearAnimation();
		activity.firstGuide.setClickable(false);
		activity.firstGuide.setVisibility(8);
		MainActivity.showBar(activity, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation){}
	@Override
	public final void onAnimationStart(Animation animation){}
}
