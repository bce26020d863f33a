/*
 * Applies micro-reading page results to MicroReadingFragment on the main thread. arg1 picks how
 * the page is merged: types 1 and 2 replace items with the new page, and type 3 appends only the
 * items whose findId is not yet present. what then sets the paging tag and footer text, and the
 * adapter is notified.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.FindMicroReadingItem;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class MicroReadingHandler extends Handler {
    private MicroReadingFragment host = null;

    MicroReadingHandler(MicroReadingFragment host) {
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
                    List<FindMicroReadingItem> dataNews = (List) msg.obj;
                    // The duplicate scan has no effect; the list is replaced below.
                    if (this.host.items.size() > 0) {
                        for (FindMicroReadingItem vo : dataNews) {
                            Iterator<FindMicroReadingItem> it = this.host.items.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    if (vo.findId.equals(it.next().findId)) {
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
                    List<FindMicroReadingItem> newDatas = (List) msg.obj;
                    if (this.host.items.size() <= 0) {
                        // The first page into an empty list is added whole, so duplicates within
                        // that page are kept.
                        this.host.items.addAll(newDatas);
                        break;
                    } else {
                        // Append only items not already in the list.
                        for (FindMicroReadingItem vo : newDatas) {
                            // Each new item is checked against items, including those added
                            // earlier in this loop, so repeats within one page are dropped as
                            // well. With ids a and b present and a page of b, c, c, only one c is
                            // added.
                            boolean sameCate = false;
                            Iterator<FindMicroReadingItem> it = this.host.items.iterator();
                            while (it.hasNext()) {
                                if (vo.findId.equals(it.next().findId)) {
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
            // The page size is 15. A page of 10 gives tag 3 and the scroll listener stops asking
            // for more, while a page of 15 gives tag 1 and the next scroll to the footer loads
            // more.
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
        // no-data text, even after an error.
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
