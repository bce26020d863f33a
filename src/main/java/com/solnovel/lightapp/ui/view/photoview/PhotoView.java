/*
 * ImageView that zooms with a two-finger pinch between 1x and 4x around the pinch focus. The first
 * pinch copies the current image matrix and switches to MATRIX scale type, so zooming starts from
 * the image's fitted position.
 */
package com.solnovel.lightapp.ui.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可双指缩放的图片
 */
public class PhotoView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector detector;
	private float scale = 1f;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Clamped target scale: at 3.5, a factor of 1.5 gives 4, so the matrix scales by
				// 4/3.5.
				float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				if (getScaleType() != ScaleType.MATRIX) {
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
				scale = next;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returns true for every event so the detector keeps receiving the whole gesture.
		return true;
	}
}
