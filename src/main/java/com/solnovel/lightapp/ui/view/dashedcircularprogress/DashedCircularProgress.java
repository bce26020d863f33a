/*
 * Ring of 60 dashes drawn as a progress gauge. value out of max decides how many dashes use
 * main_color, and the rest use the unclickable background colour. setValue animates value from its
 * current number to the target over one second, redrawing and calling the listener on each frame.
 */
package com.solnovel.lightapp.ui.view.dashedcircularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solnovel.lightapp.R;

/**
 * 虚线圆环进度：数值变化时以动画走到新值，并逐帧通知监听器
 */
public class DashedCircularProgress extends View {

	public interface OnProgressListener {
		void onProgress(float value);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float max = 100;
	private float value;
	private OnProgressListener listener;

	public DashedCircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setOnProgressListener(OnProgressListener listener) {
		this.listener = listener;
	}

	public void setValue(float target) {
		// Starts from the current value, which may be mid-animation, so a new target continues
		// from where the ring currently is.
		ValueAnimator animator = ValueAnimator.ofFloat(value, target);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				value = (Float) animation.getAnimatedValue();
				if (listener != null) {
					listener.onProgress(value);
				}
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth();
		RectF ring = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
		// Each dash covers 4 of its 6 degrees, starting at 12 o'clock (-90) and going clockwise.
		// For example, value 25 of max 100 gives 15, so dashes 0 to 14 are coloured.
		for (int i = 0; i < 60; i++) {
			paint.setColor(getResources().getColor(i < value / max * 60 ? R.color.main_color : R.color.view_unclickable_background));
			canvas.drawArc(ring, -90 + i * 6, 4, false, paint);
		}
	}
}
