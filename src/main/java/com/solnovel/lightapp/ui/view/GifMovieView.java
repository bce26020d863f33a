/*
 * Plays a decoded GIF stream by redrawing continuously. Each onDraw picks the frame from the time
 * elapsed since the first draw, scales the movie to fit the view without changing its aspect
 * ratio, centres it, and invalidates again.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 GIF 动画的视图
 */
public class GifMovieView extends View {
	private Movie movie;
	private long start;

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Uses a software layer because Movie drawing is not supported on hardware-accelerated
		// canvases.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieStream(InputStream stream) {
		movie = Movie.decodeStream(stream);
		// Resetting start makes a new movie begin at its first frame on the next draw.
		start = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		// A movie reporting no duration loops over a 1000 ms timeline.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - start) % duration));
		// For example, a 100x50 movie in a 300x300 view scales by 3, draws at 300x150 and is
		// offset 75 down.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		invalidate();
	}
}
