/*
 * Access-ordered LinkedHashMap that can evict after each put: with maxSize 2, putting a and b,
 * reading a, then putting c drops b.
 */
package com.solnovel.lightapp.service.image;

import android.graphics.Bitmap;

import com.solnovel.lightapp.model.CacheEntry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片内存缓存，满时移除最久未用的一张
 */
public class ImageMemoryCache extends LinkedHashMap<String, CacheEntry<Bitmap>> {
	private static final long serialVersionUID = 1L;
	/**
	 * ImageCacheConfig sets this from its constructor's primaryMax.
	 */
	int maxSize = 128;

	public ImageMemoryCache() {
		super(16, 0.75f, true);
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, CacheEntry<Bitmap>> eldest) {
		return size() > maxSize;
	}
}
