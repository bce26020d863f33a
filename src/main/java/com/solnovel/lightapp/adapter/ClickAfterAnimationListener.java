/*
 * Waits for an animation to finish and then replays a click on the stored view;
 * ExpandClickListener uses it to defer a toggle click that arrived while an expand or collapse
 * animation was still running.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ClickAfterAnimationListener implements AnimationListener {
	
	private final View view;

	ClickAfterAnimationListener(ExpandClickListener listener, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.performClick();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
