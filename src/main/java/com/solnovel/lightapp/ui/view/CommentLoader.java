/*
 * Keeps a paged list of comments for one target id and shows each as a child view of a
 * LinearLayout. init or reload starts a CommentFetchThread, whose result CommentHandler parses on
 * the handler's thread before calling appendViews. The loading flag stops loadMore from starting a
 * second fetch while one runs, and setFooterVisible(false) leaves it set so that no further pages
 * are requested.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.CommentAdapter;
import com.solnovel.lightapp.model.items.CommentItem;

import java.util.LinkedList;

public final class CommentLoader {
	/**
	 * The page size the fetch thread divides by to pick the next page number.
	 */
	static int pageSize = 20;
	String targetId;
	LinkedList<CommentItem> comments = null;
	private Context context = null;
	private boolean loading = false;
	Handler handler = null;
	private LinearLayout listLayout = null;
	private CommentAdapter adapter;

	private void fetchPage() {
		// every fetch, the first and a reload too, holds off loadMore until its page is in
		loading = true;
		CommentFetchThread commentListLoader = new CommentFetchThread(this);
		commentListLoader.start();
	}

	public final void reload() {
		setFooterVisible(true);
		// Emptying the list makes the next fetch ask for page 1.
		if (comments != null && comments.size() > 0) {
			comments.clear();
		}
		if (listLayout != null && listLayout.getChildCount() > 0) {
			listLayout.removeAllViews();
		}
		fetchPage();
	}
	
	public final void init(Context context, LinearLayout listLayout, String targetId) {
		this.listLayout = listLayout;
		this.context = context;
		this.targetId = targetId;
		// The list and handler must exist before fetchPage, since the thread reads comments and
		// posts to handler; the handler binds to the looper of the thread that calls init.
		comments = new LinkedList<CommentItem>();
		adapter = new CommentAdapter(this.context, comments);
		handler = new CommentHandler(this);
		fetchPage();
	}
	
	public final void setFooterVisible(boolean value) {
		LinearLayout lstLayout = listLayout;
		lstLayout = (LinearLayout) lstLayout.getParent();
		View footLoading = lstLayout.findViewById(R.id.loadmore_footer);
		if (footLoading == null) {
			// If the footer is not under the parent, one level further up is tried, but only when
			// the grandparent is itself a LinearLayout.
			if (lstLayout.getParent() instanceof LinearLayout) {
				lstLayout = (LinearLayout) lstLayout.getParent();
				footLoading = lstLayout.findViewById(R.id.loadmore_footer);
			} else {
				return;
			}
		}
		if (footLoading != null) {
			if (value) {
				footLoading.setVisibility(View.VISIBLE);
			} else {
				footLoading.setVisibility(View.GONE);
			}
			View emptyView = lstLayout.findViewById(R.id.comment_empty);
			if (comments.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			// Showing the footer clears loading so that loadMore works again; hiding it sets
			// loading so that later loadMore calls do nothing.
			loading = !value;
		}
	}
	
	public final void appendViews() {
		// The child count marks how many comments already have views: with 20 children and 40
		// comments, only indices 20 to 39 are built. Each view is tagged with its index.
		int i = listLayout.getChildCount();
		int count = comments.size();
		while (i < count) {
			View view = adapter.getView(i, null, null);
			view.setTag(i);
			listLayout.addView(view);
			i++;
		}
		if (loading) {
			loading = false;
		}
	}
	
	public final void loadMore() {
		if (!loading) {
			loading = true;
			fetchPage();
		}
	}
}
