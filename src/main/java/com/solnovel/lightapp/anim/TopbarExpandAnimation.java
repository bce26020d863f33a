/*
 * Animates a view inside a RelativeLayout sliding in from, or out past, its top edge by changing
 * its top margin each frame. The constructor records the measured height, sets the starting margin
 * and makes the view visible; applyTransformation then interpolates the margin and requests layout
 * on every frame. Mode 0 ends at margin 0; any other mode ends at -height and sets the view GONE.
 */
package com.solnovel.lightapp.anim;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * Mode 0 slides the view in by moving its top margin from -height to 0;
 * any other mode slides it out and hides it.
 */
public final class TopbarExpandAnimation extends Animation {
	
	private View target;
	private RelativeLayout.LayoutParams params;
    private int mode;
	private int height;

	public TopbarExpandAnimation(View aView, int mode) {
		target = aView;
        // If the view has not been measured the height is 0, so both modes keep the margin at 0
        // and only the visibility changes.
        height = target.getMeasuredHeight(); //save the height
        // The cast throws ClassCastException unless the view's layout params are
        // RelativeLayout.LayoutParams.
        params = (RelativeLayout.LayoutParams) aView.getLayoutParams();
		this.mode = mode;
        if(mode == 0) {
			//from 0px -> xxx px.
			params.topMargin = -height;
		} else {
			params.topMargin = 0;
		}
		aView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
        if(interpolatedTime < 1.0f)
        {
        	if(mode == 0)
        	{
        		// With height 120 and interpolatedTime 0.25 the margin is -120 + 30 = -90; exactly
        		// 0 is only set in the final branch.
        		params.topMargin = - height+(int)(height * interpolatedTime);
    		} else {
    			params.topMargin = -(int)(height * interpolatedTime);
        	}

            Log.d("ExpandTopbarAnimation", "anim height " + params.topMargin);
            target.requestLayout();
        }
        else
        {
        	if(mode == 0)
        	{
    			params.topMargin = 0;
        		target.requestLayout();
        	} else {
    			params.topMargin = -height;
        		target.setVisibility(View.GONE);
        		target.requestLayout();
        	}
        }
	}
}
