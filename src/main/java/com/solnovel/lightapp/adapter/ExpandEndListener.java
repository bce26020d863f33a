/*
 * Replays a click on the stored view when an animation ends, so a toggle click received
 * mid-animation takes effect afterward; repeat and start events are ignored.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.animation.Animation;

final class ExpandEndListener implements Animation.AnimationListener {
	private final View view;

	ExpandEndListener(ItemToggleListener itemtogglelistener, View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.performClick();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
