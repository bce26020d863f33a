/*
 * Applies picture-list page results to PicReadingFragment on the main thread. arg1 picks how the
 * page is merged: types 1 and 2 replace items with the new page, and type 3 appends only the items
 * whose cname is not yet present. what then sets the paging tag and footer text, and the adapter
 * is notified.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.FindPicItem;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class PicHandler extends Handler {
    private PicReadingFragment host = null;

    PicHandler(PicReadingFragment host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A non-negative what means obj holds the parsed list. An arg1 other than 1, 2 or 3 skips
        // the merge but still updates the tag and footer.
        if (msg.what >= 0) {
            switch (msg.arg1) {
                case 2:
                case 1:
                    List<FindPicItem> dataNews = (List) msg.obj;
                    // The duplicate scan has no effect; the list is replaced below.
                    if (this.host.items.size() > 0) {
                        for (FindPicItem vo : dataNews) {
                            Iterator<FindPicItem> it = this.host.items.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    if (vo.cname.equals(it.next().cname)) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    this.host.items.clear();
                    this.host.items.addAll(dataNews);
                    break;
                case 3:
                    List<FindPicItem> newDatas = (List) msg.obj;
                    if (this.host.items.size() <= 0) {
                        // The first page into an empty list is added whole, so repeated names
                        // within that page are kept.
                        this.host.items.addAll(newDatas);
                        break;
                    } else {
                        // Append only items not already in the list.
                        for (FindPicItem vo : newDatas) {
                            // Each new item is checked against items, including those added
                            // earlier in this loop. With names x and y present and a page of y, z,
                            // z, only one z is added.
                            boolean sameCate = false;
                            Iterator<FindPicItem> it = this.host.items.iterator();
                            while (it.hasNext()) {
                                if (vo.cname.equals(it.next().cname)) {
                                    sameCate = true;
                                }
                            }
                            if (!sameCate) {
                                this.host.items.add(vo);
                            }
                        }
                        break;
                    }
            }
            // Fewer than 15 results mark the last page (tag 3) and stop load-more, and exactly 15
            // keep paging open (tag 1).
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
        // This check runs after the branches, so an empty list always ends in tag 4 with the
        // no-data text.
        if (this.host.adapter.getCount() == 0) {
            this.host.listView.setTag(4);
            this.host.footerText.setText(R.string.text_nodata_notice);
        }
        this.host.footerProgress.setVisibility(View.GONE);
        // Only a refresh (type 1) shows the refresh-time message and scrolls back to the top.
        if (msg.arg1 == 1) {
            this.host.listView.showMessage(String.valueOf(this.host.getString(R.string.refresh_time)) + new Date().toLocaleString());
            this.host.listView.setSelection(0);
        }
    }
}
