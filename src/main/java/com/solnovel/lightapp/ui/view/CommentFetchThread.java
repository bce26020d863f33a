/*
 * Fetches one page of comments for a CommentLoader on a background thread and posts the raw
 * response to that loader's handler, which parses it and adds views. The page number depends on
 * how many comments the loader already holds, so its list and handler must be set before start.
 */
package com.solnovel.lightapp.ui.view;

import android.os.Message;

import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.StringUtils;

final class CommentFetchThread extends Thread {

	private CommentLoader owner;
	
	CommentFetchThread(CommentLoader owner) {
		super();
		this.owner = owner;
	}
	
	public final void run() {
		String url = null;
		String response = null;
		// With an empty target id nothing is requested and no message is sent.
		if (!StringUtils.isEmpty(owner.targetId)) {
			int pageIndex = 0;
			if (owner.comments != null)
				pageIndex = owner.comments.size() / CommentLoader.pageSize;
			pageIndex++;
			url = String.format("http://apps.appstore.example/comment/clist?id=%1$s&page=%2$s",
					owner.targetId, pageIndex);
			try {
				// retry until a non-empty response arrives
				while (StringUtils.isEmpty(response)) {
					// Each attempt waits 200 ms first, and the loop ends only on a non-empty
					// response or an interrupt.
					sleep(200L);
					response = HttpUtil.get(url);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = Message.obtain();
			msg.obj = response;
			// what 1 is the code that CommentHandler treats as a comment page.
			msg.what = 1;
			owner.handler.sendMessage(msg);
		}
	}
}
