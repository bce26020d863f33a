/*
 * Holds the callback that ImageCacheConfig calls synchronously inside loadImage on a memory hit,
 * and through the main looper after a background load.
 */
package com.solnovel.lightapp.service.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载的回调
 */
public final class ImageLoaderListeners {

	public interface ImageLoadListener {
		/** 在主线程调用；isInCache 表示图片已在内存中 */
		void onImageLoaded(String url, Bitmap bitmap, View view, boolean isInCache);
	}
}
