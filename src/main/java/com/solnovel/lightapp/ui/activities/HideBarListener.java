package com.solnovel.lightapp.ui.activities;

import android.view.animation.Animation;

final class HideBarListener implements Animation.AnimationListener
{
	private MainActivity activity;
	
	HideBarListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.secondGuide.clearAnimation();
		activity.secondGuide.setClickable(false);
		activity.secondGuide.setVisibility(8);
		MainActivity.showBar(activity, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation){}

	@Override
	public final void onAnimationStart(Animation animation){}
}
