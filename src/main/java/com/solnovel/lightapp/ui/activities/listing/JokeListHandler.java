/*
 * Applies a page-load result to JokeListFragment on the main thread. The message carries the item
 * count in what (-1 for an error), the items in obj and the request type in arg1. The handler
 * merges the items, sets the list's paging tag and updates the footer.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.lightapp.R;

import java.util.Date;

final class JokeListHandler extends Handler {
    private JokeListFragment host = null;

    JokeListHandler(JokeListFragment host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A result that arrives after the list view is gone is dropped.
        if (this.host.listView != null) {
            if (msg.what >= 0) {
                this.host.mergeJokes(msg.what, msg.obj, msg.arg2, msg.arg1);
                // Fewer than 15 items marks the last page (tag 3) and exactly 15 leaves paging
                // open (tag 1). More than 15 changes neither the tag nor the footer text.
                if (msg.what < 15) {
                    this.host.listView.setTag(3);
                    this.host.adapter.notifyDataSetChanged();
                    this.host.footerText.setText(R.string.text_pull_tohead);
                } else if (msg.what == 15) {
                    this.host.listView.setTag(1);
                    this.host.adapter.notifyDataSetChanged();
                    this.host.footerText.setText(R.string.text_release_tofresh);
                }
            } else if (msg.what == -1) {
                this.host.listView.setTag(1);
                this.host.footerText.setText(R.string.ptr_error);
            }
            // This check runs after the branches, so an empty adapter always ends in tag 4 with
            // the no-data text.
            if (this.host.adapter.getCount() == 0) {
                this.host.listView.setTag(4);
                this.host.footerText.setText(R.string.text_nodata_notice);
            }
            this.host.footerProgress.setVisibility(View.GONE);
            if (msg.arg1 == 1) {
                this.host.listView.showMessage(String.valueOf(this.host.getString(R.string.refresh_time)) + new Date().toLocaleString());
                this.host.listView.setSelection(0);
            }
        }
    }
}
