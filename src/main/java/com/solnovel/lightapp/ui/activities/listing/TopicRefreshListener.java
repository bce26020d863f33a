/*
 * Pull-to-refresh handler that reloads from offset 0 with type 1, which makes onTopicsLoaded
 * replace the whole topic list.
 */
package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

final class TopicRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
  private TopicListFragment fragment;

  TopicRefreshListener(TopicListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    fragment.loadTopics(0, 1);
  }
}
