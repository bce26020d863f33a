/*
 * Handles a finished image load by putting the bitmap into the target ImageView, unless the view's
 * tag names a different URL, and fades it in when it did not come from cache.
 */
package com.solnovel.lightapp.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solnovel.lightapp.service.image.ImageLoaderListeners;

import java.util.Objects;

/**
 * 加载图片回调
 * 
 */
final class ImageLoadCallback implements ImageLoaderListeners.ImageLoadListener
{

	@Override
	public final void onImageLoaded(String url, Bitmap bitmap, View view, boolean isInCache) 
	{
		if (view == null || bitmap == null)
			return;
		if (view instanceof ImageView)
		{
			ImageView imgView = (ImageView)view;
			String curUrl = null;
			if (imgView.getTag() != null 
					&& (imgView.getTag() instanceof String))
			{
				curUrl = (String)imgView.getTag();
			}
			
			// A non-empty String tag that differs from url means the view now expects another
			// image, so this bitmap is not shown. A missing or non-String tag accepts any bitmap.
			if (StringUtils.isEmpty(curUrl) || Objects.equals(url, curUrl))
			{
				imgView.setImageBitmap(bitmap);
			}
			
			// 如果是从磁盘或网络加载的图片，有渐渐显示的动画效果
			if (!isInCache)
			{
				imgView.startAnimation(ImageLoaderUtil.createFadeIn(200L));
			}
		}
		else
		{
			Log.e("ImageCacheManager", "View is not instance of ImageView, you need to setOnImageCallbackListener() by your self");
		}
	}

}
