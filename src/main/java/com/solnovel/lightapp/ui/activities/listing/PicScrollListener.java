/*
 * Forwards scroll events to the pull-to-refresh list and reports scroll movement to the page
 * callback. When the footer becomes the last visible row while the tag is 1, it requests the next
 * page of pictures.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

final class PicScrollListener implements AbsListView.OnScrollListener {
    private PicReadingFragment host = null;

    PicScrollListener(PicReadingFragment host) {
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
                // Tag 2 blocks repeated requests while this page loads, until the handler sets
                // another tag.
                this.host.listView.setTag(2);
                this.host.footerText.setText(R.string.text_loading);
                this.host.footerProgress.setVisibility(View.VISIBLE);
                // Type 3 makes the handler append, keeping only names not already present; the
                // current item count is the offset.
                this.host.loadPage(this.host.items.size(), 3);
            }
        }
    }
}
