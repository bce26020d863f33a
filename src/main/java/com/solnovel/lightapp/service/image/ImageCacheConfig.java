/*
 * Loads images by URL through three tiers: an LRU memory cache of decoded bitmaps, files under the
 * app cache directory, then the network. loadImage answers at once on a memory hit. Otherwise it
 * queues a task on a lazily built thread pool, which reads or downloads and saves the bytes,
 * decodes them, caches the bitmap and posts the listener call to the main looper. The memory cache
 * is locked on itself because caller and pool threads both use it. Without init, only memory and
 * network are used.
 */
package com.solnovel.lightapp.service.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.solnovel.lightapp.model.CacheEntry;
import com.solnovel.lightapp.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载：内存缓存，文件缓存，其次从网络下载（在后台线程），回调在主线程
 */
public class ImageCacheConfig {

	private final int secondaryMax;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ImageLoaderListeners.ImageLoadListener listener;
	private ImageMemoryCache memoryCache = new ImageMemoryCache();
	private int maxThreads = 16;
	private long validTime = -1;
	private File cacheDir;
	private ThreadPoolExecutor executor;

	/** primaryMax 张在内存中，secondaryMax 个文件在磁盘上 */
	public ImageCacheConfig(int primaryMax, int secondaryMax) {
		memoryCache.maxSize = primaryMax;
		this.secondaryMax = secondaryMax;
	}

	public void setOnImageCallbackListener(ImageLoaderListeners.ImageLoadListener listener) {
		this.listener = listener;
	}

	public void setImageCache(ImageMemoryCache cache) {
		// Copies the current limit across, so primaryMax from the constructor still applies to the
		// replacement cache.
		cache.maxSize = memoryCache.maxSize;
		memoryCache = cache;
	}

	public void setMaxTaskRequestThread(int count) {
		// Read only when start creates the pool, so it has no effect on a pool that already
		// exists.
		maxThreads = count;
	}

	/** 内存中的图片的有效时间（毫秒），负数为永久有效 */
	public void setCacheValidTime(long time) {
		validTime = time;
	}

	/** 文件缓存放在 cache/&lt;tag&gt; 下 */
	public void init(Context context, String tag) {
		cacheDir = new File(context.getCacheDir(), tag);
		cacheDir.mkdirs();
	}

	public synchronized void start() {
		if (executor == null) {
			// No core threads and a SynchronousQueue: each task needs a free thread, and idle
			// threads end after 30 seconds. Once maxThreads are busy, CallerRunsPolicy runs the
			// task on the calling thread itself.
			executor = new ThreadPoolExecutor(0, maxThreads, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
					new ThreadPoolExecutor.CallerRunsPolicy());
		}
	}

	/** 取消尚未完成的加载 */
	public synchronized void cancelTag(Context context, String tag) {
		if (executor != null) {
			// Stops the whole pool and tries to interrupt running loads, whatever context or tag
			// is passed; the next loadImage builds a new pool through start.
			executor.shutdownNow();
			executor = null;
		}
	}

	public boolean hasCache(String url) {
		return getCacheEntry(url) != null;
	}

	public CacheEntry<Bitmap> getCacheEntry(String url) {
		synchronized (memoryCache) {
			CacheEntry<Bitmap> entry = memoryCache.get(url);
			// Expiry example: with validTime 60000 and an entry created 90000 ms ago, the entry is
			// removed and null is returned. A negative validTime skips this check.
			if (entry != null && validTime >= 0 && System.currentTimeMillis() - entry.getCreatedTime() > validTime) {
				memoryCache.remove(url);
				entry = null;
			}
			if (entry != null) {
				entry.setLastUsedTime(System.currentTimeMillis());
			}
			return entry;
		}
	}

	public void displayImage(String url, ImageView view) {
		loadImage(url, view);
	}

	public void display(String url, ImageView view) {
		loadImage(url, view);
	}

	/**
	 * 图片已在内存中时立即显示并返回 true，否则在后台加载后显示并返回 false
	 */
	public boolean loadImage(final String url, final ImageView view) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		CacheEntry<Bitmap> entry = getCacheEntry(url);
		if (entry != null) {
			if (listener != null) {
				listener.onImageLoaded(url, entry.getValue(), view, true);
			}
			return true;
		}
		start();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				// A failed download, an unreadable file or undecodable bytes end the task quietly,
				// with no cache entry and no callback.
				if (bitmap == null) {
					return;
				}
				synchronized (memoryCache) {
					memoryCache.put(url, new CacheEntry<Bitmap>(bitmap));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onImageLoaded(url, bitmap, view, false);
						}
					}
				});
			}
		});
		return false;
	}

	private Bitmap fetch(String url) {
		// The file name is the URL's hash code in hex: a hash of 255 gives "ff", and a hash of -1
		// gives "ffffffff".
		File file = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(url.hashCode()));
		try {
			byte[] data;
			if (file != null && file.exists()) {
				data = read(new FileInputStream(file));
			} else {
				URLConnection connection = new URL(url).openConnection();
				try {
					data = read(connection.getInputStream());
				} finally {
					if (connection instanceof HttpURLConnection) {
						((HttpURLConnection) connection).disconnect();
					}
				}
				if (file != null) {
					save(file, data);
				}
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private void save(File file, byte[] data) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		// Trims after each write: with secondaryMax 100 and 103 files, sorting by lastModified
		// ascending puts the 3 oldest first, and those are deleted.
		File[] files = cacheDir.listFiles();
		if (files != null && files.length > secondaryMax) {
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (int i = 0; i < files.length - secondaryMax; i++) {
				files[i].delete();
			}
		}
	}
}
