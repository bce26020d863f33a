/*
 * Lets the user drag a floating ImageButton and snaps it to the nearest edge of its parent on
 * release. On ACTION_DOWN it records the raw pointer position and time and shows the pressed
 * image. Each ACTION_MOVE shifts the view's layout bounds by the pointer delta since the previous
 * event. On ACTION_UP, computeSnapRect picks the target box, a 500 ms overshoot translation
 * animates there, FloatingButtonAnimationListener commits the position as margins, and the target
 * is saved to preferences as "x,y". A release within 10 px and 500 ms of the press counts as a tap
 * and calls setFullscreen(false).
 */
package com.solnovel.lightapp.floating;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.tx5.TencentWebViewActivity;

public final class FloatingButtonTouchListener implements View.OnTouchListener
{
	private TencentWebViewActivity activity;
	/**
	 * Static, so the width is shared by every instance; each event refreshes it from the parent
	 * before use.
	 */
	private static int parentWidth = 0;
	private int parentHeight;
	private int lastRawX;
	private int lastRawY;
	private View parentView;
	private int downRawX;
	private int downRawY;
	private long downTime;
	
	public FloatingButtonTouchListener(TencentWebViewActivity activity, View parent)
	{
		this.activity = activity;
		parentView = parent;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		parentHeight = parentView.getHeight();
		parentWidth = parentView.getWidth();
		ImageButton floatingButton = ((ImageButton) v);
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				downTime = System.currentTimeMillis();
				// lastRaw tracks the previous event for per-move deltas, while downRaw stays fixed
				// for the tap test on release.
				downRawX = lastRawX = (int) event.getRawX();
				downRawY = lastRawY = (int) event.getRawY();
				floatingButton.setImageDrawable(this.activity.getResources()
                        .getDrawable(R.drawable.ic_floating_button_press));
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) event.getRawX() - lastRawX;
				int dy = (int) event.getRawY() - lastRawY;
				int left = v.getLeft() + dx;
				int right = v.getRight() + dx;
				int top = v.getTop() + dy;
				int bottom = v.getBottom() + dy;
				// layout() changes only the current bounds; a later layout pass by the parent
				// places the view by its layout params again.
				v.layout(left, top, right, bottom);
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				v.postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				floatingButton.setImageDrawable(this.activity.getResources()
                        .getDrawable(R.drawable.ic_floating_button));
				int startLeft = v.getLeft();
				int startTop = v.getTop();
				Rect r = computeSnapRect(startLeft, startTop, v.getRight(), v.getBottom(), parentWidth, parentHeight, v);
				// r is null when the button has no size; then nothing animates or is saved, but
				// the tap check below still runs.
				if (r != null)
				{
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rlp.setMargins(r.left, r.top, 0, 0);
					// Offsets are relative to the current position; moving from left 50 to 15
					// gives a -35 px x translation.
					TranslateAnimation animation = new TranslateAnimation(0.0F, r.left - startLeft, 0.0F, r.top - startTop);
					animation.setInterpolator(new OvershootInterpolator());
					animation.setAnimationListener(new FloatingButtonAnimationListener(this, v, rlp));
					animation.setDuration(500L);
					v.startAnimation(animation);
					new StringBuilder(r.left + "").append(",").append(r.top).append(",").append(r.right).append(",").append(r.bottom);
					new StringBuilder(v.getWidth() + "").append(",").append(v.getHeight());
					int x = r.left;
					int y = r.top;
					// Stored as the string left,top, for example 15,640.
					PrefsUtil.putString(this.activity, "lightapp_floating_button_coordinate", new StringBuilder(x + "").append(",").append(y).toString());
					new StringBuilder(x + "").append(",").append(y);
				}

				int distanceX = (int) event.getRawX() - downRawX;
				int distanceY = (int) event.getRawY() - downRawY;
				// a short press without moving counts as a tap
				if ((10 >  Math.abs(distanceX) && 10 >  Math.abs(distanceY))
						&& (500L > System.currentTimeMillis() - downTime))
				{
					activity.setFullscreen(false);
				}
				break;
		}
		// Returning false lets the view's own touch handling run after this listener.
		return false;
	}
	
	private static boolean isSmallestDistance(int distance1, int distance2, int distance3, int distance4)
	{
		// True when distance1 is no larger than the other three, so ties go to whichever edge
		// computeSnapRect tests first, in the order left, top, right, bottom.
		return distance2 >= distance1 && distance3 >= distance1 && distance4 >= distance1;
	}
	
	/**
	 * Picks the parent edge nearest to the box and places the box 15 px in from it, clamping the
	 * other axis to the same 15 px inset. It then moves a left or top lying strictly between one
	 * and two thirds of the parent out to the nearer third line. Example: in a 1080x1920 parent, a
	 * 100x100 button at (50,800,150,900) is nearest the left edge (50 px), so left becomes 15; top
	 * 800 lies inside (640,1280) and below the midpoint 960, so it becomes 640, giving
	 * (15,640,115,740).
	 */
	public static Rect computeSnapRect(int oLeft, int oTop, int oRight, int oBottom, int parentWidth, int parentHeight, View element)
	{
		int margin = 15;
		int left = 0;
		int top = 0;
		int right = oRight;
		int bottom = oBottom;
		// Returns null for a view with zero or negative width or height, for example one not yet
		// laid out.
		if (element.getWidth() <= 0 || element.getHeight() <= 0) return null;
		int leftIn = Math.abs(oLeft);
		int topIn = Math.abs(oTop);
		int rightIn = Math.abs(oRight - parentWidth);
		int bottomIn = Math.abs(oBottom - parentHeight);
		if (isSmallestDistance(leftIn, topIn, rightIn, bottomIn))
		{
			left = margin;
			right = left + element.getWidth();
			top = oTop;
			if (top < margin)
			{
				top = margin;
				bottom = top + element.getHeight();
			}
			// bottom is still oBottom here unless the top was just clamped, so this checks the
			// original bottom edge.
			if (bottom > parentHeight - margin)
			{
				bottom = parentHeight - margin;
				top = bottom - element.getHeight();
			}
		} else if (isSmallestDistance(topIn, leftIn, rightIn, bottomIn))
		{
			top = margin;
			bottom = top + element.getHeight();
			left = oLeft;
			if (left < margin)
			{
				left = margin;
				right = left + element.getWidth();
			}
			if (right > parentWidth - margin)
			{
				right = parentWidth - margin;
				left = right - element.getWidth();
			}
		} else if (isSmallestDistance(rightIn, leftIn, topIn, bottomIn))
		{
			right = parentWidth - margin;
			left = right - element.getWidth();
			top = oTop;
			if (margin > top)
			{
				top = margin;
				bottom = top + element.getHeight();
			}
			if (bottom > parentHeight - margin)
			{
				bottom = parentHeight - margin;
				top = bottom - element.getHeight();
			}
		} else
		{
			bottom = parentHeight - margin;
			top = bottom - element.getHeight();
			left = oLeft;
			if (left < margin)
			{
				left = margin;
				right = left + element.getWidth();
			}
			if (right > parentWidth - margin)
			{
				right = parentWidth - margin;
				left = right - element.getWidth();
			}
		}
		// Uses integer division; for a width of 1080 the band is 360 to 720, both ends excluded.
		int marginSpace = parentWidth * 2 / 3;
		
		int minLeftSpace = parentWidth / 3;
		int marginHeight = parentHeight * 2 / 3;
		int minHeight = parentHeight / 3;
		if (marginSpace > left && left > minLeftSpace) // x轴方向最少保留parentWidth／3的格挡 
		{
			// A left exactly at the midpoint goes to the one-third line, because the test requires
			// a difference strictly greater than zero.
			left = ((left - parentWidth / 2) > 0) ? marginSpace : minLeftSpace;
			right = left + element.getWidth();
		}
		if (marginHeight > top && top > minHeight) // y轴方向最少保留parentheight／3的格挡 
		{
			top = ((top - parentHeight / 2) > 0) ? marginHeight : minHeight;
			bottom = top + element.getHeight();
		}
		return new Rect(left, top, right, bottom);
	}
}
