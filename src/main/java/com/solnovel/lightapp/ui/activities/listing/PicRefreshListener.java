/*
 * Pull to refresh reloads the picture list from offset 0 as type 1, so the handler replaces the
 * items and scrolls to the top.
 */
package com.solnovel.lightapp.ui.activities.listing;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

final class PicRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
    private PicReadingFragment host = null;

    PicRefreshListener(PicReadingFragment host) {
        this.host = host;
    }

    @Override
    public final void onRefresh() {
        this.host.loadPage(0, 1);
    }
}
