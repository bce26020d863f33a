/*
 * Fetches a product list for URL-encoded parameter data, parses it with Utils.parseProductList,
 * and posts a Message to the handler. The message carries the list as obj and its size as what, or
 * -1 when parsing yields null. Nothing is sent when the parameters are empty or the handler is
 * null.
 */
package com.solnovel.lightapp.runnables;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.util.List;

public class GetListItemsRunnable implements Runnable {

	protected String mParamData = null;

	protected Handler mHandler = null;

	public GetListItemsRunnable(Handler handler, String paramData) {
		super();
		this.mHandler = handler;
		this.mParamData = paramData;
	}

	/**
	 * True when the last "=" is the final character. For "a=1&b=" (length 6, last "=" at 5) it
	 * returns true; for "a=1" (index 1 < 2) it returns false.
	 */
	public boolean paramIsEmpty(String paramData) {
		int endIndex = paramData.length();
		int kvIndex = paramData.lastIndexOf("=");
		return kvIndex >= endIndex - 1;
	}

	@Override
	public void run() {
		if (StringUtils.isEmpty(mParamData) || mHandler == null) {
			return;
		}

		// An empty trailing value skips the request and uses a placeholder with an empty "item"
		// array.
		String jsonData = paramIsEmpty(mParamData) ? "{\"count\":\"15\",\"item\":[]}"
				: HttpUtil.get("http://apps.vendor.example/getsomedata/index?e="
						+ Utils.encode(mParamData));

		List<ProductItem> productList = null;
	
		productList = Utils.parseProductList(jsonData);
	
		Message message = new Message();
		if (productList != null) {
			message.obj = productList;
			message.what = productList.size();
		} else {
			message.what = -1;
		}
		if (mHandler != null) {
			mHandler.sendMessage(message);
		}

	}
}
