/*
 * Forwards scroll events to the pull-to-refresh list view, reports movement to the optional page
 * callback, and starts a next-page load when scrolling settles with the footer as the last visible
 * row and the list tag at 1.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

final class TopicScrollListener implements AbsListView.OnScrollListener {
  private TopicListFragment fragment;

  TopicScrollListener(TopicListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    fragment.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    if (fragment.scrollCallback != null) {
      // Passes the new and previous first visible rows, then stores the new one for the next
      // event.
      fragment.scrollCallback.onListScroll(firstVisibleItem, fragment.lastScrollPosition);
      fragment.lastScrollPosition = firstVisibleItem;
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    fragment.listView.onScrollStateChanged(view, scrollState);
    // No next page is requested until at least one topic is held.
    if (fragment.topics.isEmpty()) {
      return;
    }

    boolean isBottom = false;
    try {
      // Any exception here leaves isBottom false, so no load starts.
      isBottom = view.getPositionForView(fragment.footerView) == view.getLastVisiblePosition();
    } catch (Exception e) {
    }

    // Tag 1 allows loading more; tag 2 marks a load in progress.
    int state = StringUtils.toInt(fragment.listView.getTag());
    if (isBottom && state == 1) {
      fragment.listView.setTag(2);
      fragment.footerText.setText(R.string.loading_more);
      fragment.footerProgress.setVisibility(View.VISIBLE);
      // The next page starts at the current topic count, e.g. 20 held topics request start=20, and
      // type 3 appends the result.
      fragment.loadTopics(fragment.topics.size(), 3);
    }

  }
}
