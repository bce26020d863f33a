package com.solnovel.lightapp.anim;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Mode 0 slides the view in by moving its bottom margin from -height to 0;
 * any other mode slides it out and hides it.
 */
public final class ExpandAnimation extends Animation {
	
	private View target;
	private LinearLayout.LayoutParams params;
    private int mode;
	private int height;

	/**
	 * Reads the measured height now, so the view must already be measured; a height of 0 makes the
	 * animation do nothing. The parent must be a LinearLayout, or the cast throws.
	 */
	public ExpandAnimation(View aView, int mode) {
		target = aView;
        height = target.getMeasuredHeight(); //save the height
		params = (LinearLayout.LayoutParams) aView.getLayoutParams();
		this.mode = mode;
        // Setting the start margin before the first frame keeps the view from showing at full
        // size. It is made visible in both modes.
        if(mode == 0) {
			//from 0px -> xxx px.
			params.bottomMargin = -height;
		} else {
			params.bottomMargin = 0;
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
        		// Example: height 120 and time 0.25 give -120 + 30 = -90; the other mode gives
        		// -30.
        		params.bottomMargin = - height+(int)(height * interpolatedTime); //params.bottomMargin从-height 的位置变化到0时，Footer就显示完全了
    		} else {
    			params.bottomMargin = -(int)(height * interpolatedTime); //params.bottomMargin从 0 变化到-height，这样Footer就消失了
        	}

            Log.d("ExpandCollapseAnimation", "anim height " + params.bottomMargin);
            target.requestLayout();
        }
        else
        {
        	// The last frame sets exact margins, since int truncation can stop a pixel short.
        	// Collapse also hides the view.
        	if(mode == 0)
        	{
    			params.bottomMargin = 0;
        		target.requestLayout();
        	} else {
    			params.bottomMargin = -height;
        		target.setVisibility(View.GONE);
        		target.requestLayout();
        	}
        }
	}
}
