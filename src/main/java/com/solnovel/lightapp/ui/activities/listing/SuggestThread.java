/*
 * Fetches suggestions for an already URL-encoded keyword off the calling thread through
 * HttpUtil.get. It posts the body to suggestHandler as message 0, or as message 1 when the query
 * or the response is empty, which makes the handler hide the suggestion layer.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Message;

import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.StringUtils;

final class SuggestThread extends Thread {
	private final String query;
	private SearchFragment owner;

	SuggestThread(SearchFragment owner, String query) {
		super();
		this.owner = owner;
		this.query = query;
	}

	@Override
	public final void run() {
		final Message create = new Message();

		String response = null;
		if (!StringUtils.isEmpty(query))
			response = HttpUtil
					.get("http://api.demo.example/bu/getsomedata/pre_search?keyword="
							+ query);

		if (StringUtils.isEmpty(response)) {
			create.what = 1;
		} else {
			create.what = 0;
			create.obj = response;
		}

		// Sending through the handler moves the UI update onto the handler's looper thread.
		if (null != owner.suggestHandler)
			owner.suggestHandler.sendMessage(create);
	}
}
