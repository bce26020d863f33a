/*
 * Lazily builds one shared ImageCacheConfig that uses an in-memory image cache and
 * ImageLoadCallback, and supplies the fade-in animation that the callback plays.
 */
package com.solnovel.lightapp.util;

import android.view.animation.AlphaAnimation;

import com.solnovel.lightapp.service.image.ImageCacheConfig;
import com.solnovel.lightapp.service.image.ImageMemoryCache;

/**
 * 加载图片辅助类
 * 
 */
public final class ImageLoaderUtil 
{
	public static AlphaAnimation createFadeIn(final long duration) 
	{
	    // Alpha goes from fully transparent to opaque over duration milliseconds.
	    // ImageLoadCallback passes 200.
	    final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
	    animation.setDuration(duration);
	    return animation; 
	}
	
	
	public static ImageCacheConfig getImageLoader()
	{
		// Double-checked locking: only the first caller builds and configures the loader, and
		// later calls return it without taking the lock.
		if (imageLoader == null)
		{
			synchronized (ImageLoaderUtil.class)
			{
				if (imageLoader == null) 
				{
					imageLoader = new ImageCacheConfig(128, 512);
					imageLoader.setOnImageCallbackListener(new ImageLoadCallback());
					imageLoader.setImageCache(new ImageMemoryCache());
					imageLoader.setMaxTaskRequestThread(10000);
					imageLoader.setCacheValidTime(-1L);
				}
			}
		}
		return imageLoader;
	}
	
	
	private static ImageCacheConfig imageLoader = null;
}
