/*
 * Handles a fetched comment page on the loader's handler thread. It appends the parsed comments to
 * the loader's list and views, and hides the footer once no more pages remain.
 */
package com.solnovel.lightapp.ui.view;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.model.items.CommentItem;
import com.solnovel.lightapp.util.Utils;

import java.util.LinkedList;

final class CommentHandler extends Handler {

	private CommentLoader owner;
	
	CommentHandler(CommentLoader owner) {
		super();
		this.owner = owner;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			String response = (String) msg.obj;
			LinkedList<CommentItem> moreComments = Utils.parseCommentList(response);
			if (moreComments.size() > 0) {
				owner.comments.addAll(moreComments);
				owner.appendViews();
			} else {
				// An empty page means the list is complete, so the footer goes and loadMore is
				// blocked.
				owner.setFooterVisible(false);
			}
			// an incomplete page means there is nothing more to load
			if (owner.comments.size() % 20 > 0) {
				// With 40 comments the footer stays; with 47 the remainder 7 hides it.
				owner.setFooterVisible(false);
			}
		}
		}
	}
}
