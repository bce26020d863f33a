/*
 * Forwards scroll events to the pull-to-refresh list and reports scroll movement to the page
 * callback. When the footer comes into view while the list tag says more pages remain, it starts a
 * load-more request.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

final class MicroReadingScrollListener implements AbsListView.OnScrollListener {
    private MicroReadingFragment host = null;

    MicroReadingScrollListener(MicroReadingFragment host) {
        this.host = host;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.host.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.host.callback != null) {
            // The old first visible position is passed before it is overwritten, so the callback
            // receives both the current and the previous value.
            this.host.callback.onListScroll(firstVisibleItem, this.host.lastFirstVisible);
            this.host.lastFirstVisible = firstVisibleItem;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.host.listView.onScrollStateChanged(view, scrollState);
        if (this.host.items != null && !this.host.items.isEmpty()) {
            boolean loadMore = false;
            try {
                // An exception here leaves loadMore false, so no page is requested.
                loadMore = view.getPositionForView(this.host.footerView) == view.getLastVisiblePosition();
            } catch (Exception e) {
            }
            // List tag: 1 more pages, 2 loading, 3 last page, 4 no data
            int tagstate = StringUtils.toInt(this.host.listView.getTag());
            if (loadMore && tagstate == 1) {
                // Tag 2 blocks further requests until the handler sets another tag. With 15 items
                // loaded, the next request starts at offset 15 as type 3.
                this.host.listView.setTag(2);
                this.host.footerText.setText(R.string.text_loading);
                this.host.footerProgress.setVisibility(View.VISIBLE);
                this.host.loadPage(this.host.items.size(), 3);
            }
        }
    }
}
