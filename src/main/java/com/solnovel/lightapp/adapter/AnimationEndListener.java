/*
 * Replays a click that arrived during an expand or collapse animation: once that animation ends,
 * performClick runs on the stored view so the toggle acts on the settled state.
 */
package com.solnovel.lightapp.adapter;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	private final View view;
	AnimationEndListener(GroupToggleListener groupSuper,View view){
        this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// re-dispatch the click once the running animation has finished
		view.performClick();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
	
	
}
