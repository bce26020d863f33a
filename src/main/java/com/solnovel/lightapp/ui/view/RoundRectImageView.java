/*
 * ImageView that clips its drawing to a rounded rectangle with a corner radius of a quarter of the
 * shorter side, for example 20px corners on an 80x100 view.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（头像）
 */
public class RoundRectImageView extends ImageView {
	private final Path clip = new Path();

	public RoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 4f;
		clip.reset();
		// The path is rebuilt on every draw, so size changes are picked up.
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
