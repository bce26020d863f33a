/*
 * Runs HTTP GET or POST requests on a shared thread pool and reports each result to a callback
 * tagged with a caller-chosen id. A task first tries the network. If that yields no JSON object,
 * it may fall back to a cached response keyed by URL, or retry every two seconds until a response
 * arrives or the thread is interrupted. A successful GET with caching enabled stores the response
 * under its URL, so a later failed request to that URL can be served from the cache. Callbacks are
 * invoked from the task's run method.
 */
package com.solnovel.lightapp;

import android.content.Context;

import com.solnovel.lightapp.cache.LocalCache;
import com.solnovel.lightapp.cache.sqlite.LocalCacheImpl;
import com.solnovel.lightapp.util.DatabaseHelper;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.ThreadPoolHelper;
import com.solnovel.lightapp.util.Utils;

import java.util.Map;

import org.json.JSONObject;

public class RequestHelper {
	private static final String TAG = RequestHelper.class.getSimpleName();	
	
	/**
	 * back receives the response JSON as text, and onError is called when no data could be
	 * obtained. Both receive the id the request was started with.
	 */
	public interface ResultCallback {
		public void back(String result, int menuItemId);

		public void onError(int menuItemId);
	}

	static final class RequestTask implements Runnable {
		private Map<String, String> params;
		private ResultCallback callback;
		private String url;
		private LocalCache cache;
		private boolean useCache;
		private int requestId;
		/**
		 * fetch treats every value other than 1 as a GET.
		 */
		private int mode;	// 1--post, 2--get
		private boolean retryOnEmpty;

		public RequestTask(int mode, Map<String, String> params, Context context, 
				ResultCallback callback, String url, boolean useCache, boolean retryOnEmpty, int requestId) {
			this.mode = mode;
			this.params = params;
			this.callback = callback;
			this.url = url;
			this.useCache = useCache;
			this.requestId = requestId;
			this.retryOnEmpty = retryOnEmpty;			
			cache = new LocalCacheImpl(DatabaseHelper.getInstance(context));
		}
		
		private String fetch() {
			// In GET mode the params map is ignored, so any query must already be part of the URL.
			return mode == 1 ? HttpUtil.post(url, this.params) : HttpUtil.get(url);
		}

		@Override
		public final void run() {
			JSONObject mJSONObject = null;
			
			// 获取结果
			mJSONObject = Utils.parseJsonObject(fetch());
			if(null == mJSONObject){
				// 没有结果，则尝试从缓存读请求
				if(this.useCache) { 
					// The cache is keyed by URL alone. A hit is returned as is, without being
					// parsed again.
					String json = cache.get(this.url);						
					boolean isEmptyJson = false;
					if(StringUtils.isEmpty(json)) {
						// 为空则返回前端错误
						isEmptyJson = true;
						callback.onError(requestId);
					} else {
						// 不为空，则直接回调返回
						callback.back(json, requestId);
					}
					
					// 有缓存时，返回后直接结束处理；无缓存且不重试时，错误已回调，也结束
					if (!isEmptyJson || !retryOnEmpty) return;
				}
				
				// 如果尝试重试
				if(retryOnEmpty) {
					// 如果没有任何数据返回，则重试
					// 获取结果
					while(null == mJSONObject) {
						// Each retry waits two seconds before fetching. An interrupt restores the
						// thread's interrupt flag and leaves the loop with null, which ends in
						// onError below. With useCache on and an empty cache, onError has already
						// fired once before this loop, so the callback may receive onError first
						// and back later.
						try
						{
							Thread.sleep(2000);
						}
						catch(InterruptedException e){
							// 任务被取消，停止重试
							Thread.currentThread().interrupt();
							break;
						}
						mJSONObject = Utils.parseJsonObject(fetch());
					}
				}
			}
			
			// At this point the object came from the first fetch or a retry, or it is null. It is
			// null when caching and retrying are both off, or when a retry was interrupted.
			boolean requestRemoteDone = false;
			
			// 如果JSON对象不为空，则处理结果
			if((null != mJSONObject) && (null != callback)) {
				// 能进入这里，那么肯定就是成功从网络读取到了数据，首先通过callback返回数据  
				callback.back(mJSONObject.toString(), requestId);
				requestRemoteDone = true;
				
				// 之后如果使用缓存且为GET请求，则存入缓存
				if((this.useCache) && (2 == mode)) {
					// 存入缓存
					cache.put(this.url, mJSONObject.toString());
				}
			}
						
			// A task without a callback reports nothing and, since storing happens only inside the
			// success branch, caches nothing either.
			if(!requestRemoteDone && (null != callback)) {
				callback.onError(requestId);
			}
		}
	}

	/**
	 * Each call builds a new task, and with it a new cache object over the shared database helper.
	 */
	private static void execute(int mode, Map<String, String> params, Context context, 
			ResultCallback callback, String url, boolean useCache, boolean retryOnEmpty, int requestId) {
		ThreadPoolHelper.execute(new RequestTask(mode, params, context, callback, url,
				useCache, retryOnEmpty, requestId));
	}	
	
	/**
	 * 使用默认线程池进行GET请求
	 */
	public static void request(Context context, ResultCallback callback,
			final String url, int requestId, boolean useCache, boolean retryOnEmpty) {
		// Mode 2 means GET, and the params map is null.
		execute(2, null, context, callback, url, useCache, retryOnEmpty, requestId);
	}
	
	/**
	 * 使用默认线程池进行POST请求
	 */
	public static void requestWithParams(Context context, String url,
			ResultCallback callback, int menuItemId,
			Map<String, String> params, boolean useCache, boolean retryOnEmpty) {
		// Mode 1 means POST; menuItemId is passed through as the request id.
		execute(1, params, context, callback, url, useCache, retryOnEmpty, menuItemId);
	}
}
