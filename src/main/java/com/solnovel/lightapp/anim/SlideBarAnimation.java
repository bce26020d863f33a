package com.solnovel.lightapp.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * The bottom bar: mode 0 slides it in by moving its bottom margin from -height to 0; any other
 * mode slides it out and hides it. The parent must be a RelativeLayout.
 */
public final class SlideBarAnimation extends Animation {

	private final View target;
	private final RelativeLayout.LayoutParams params;
	private final int mode;
	private final int height;

	public SlideBarAnimation(View aView, int mode) {
		target = aView;
		// Height is read once here, so the view must already be measured before the animation is
		// built.
		height = target.getMeasuredHeight();
		params = (RelativeLayout.LayoutParams) aView.getLayoutParams();
		this.mode = mode;
		// Sets the starting margin before the first frame: below the screen when sliding in, in
		// place when sliding out.
		params.bottomMargin = mode == 0 ? -height : 0;
		aView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// Example: height 100 at time 0.25 gives margin -75 when sliding in and -25 when
			// sliding out.
			params.bottomMargin = mode == 0 ? -height + (int) (height * interpolatedTime) : -(int) (height * interpolatedTime);
		} else if (mode == 0) {
			params.bottomMargin = 0;
		} else {
			// The final frame pins the exact end margin, because the int casts above can stop
			// short of it.
			params.bottomMargin = -height;
			target.setVisibility(View.GONE);
		}
		target.requestLayout();
	}
}
