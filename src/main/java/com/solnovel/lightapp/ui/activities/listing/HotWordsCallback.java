/*
 * Forwards the hot-word request result to the fragment's hotHandler. A response becomes message 0
 * carrying the JSON, and a failure on page 0 becomes message 3. Both are skipped while hotHandler
 * is null.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper;

final class HotWordsCallback implements RequestHelper.ResultCallback {
	private SearchFragment owner;

	HotWordsCallback(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void back(String json, int position) {
		final Message message = Message.obtain();

		message.obj = json;
		message.what = 0;
		if (null != owner.hotHandler)
			owner.hotHandler.sendMessage(message); // 切换到主线程更新界面
	}

	@Override
	public final void onError(int page) {
		if (page == 0) {
			final Message message = Message.obtain();
			message.what = 3;
			if (null != owner.hotHandler)
				owner.hotHandler.sendMessage(message);
		}
	}

}
