/*
 * Shows a paged micro-reading list in a pull-to-refresh list view, with a footer that reports
 * paging state. Each load creates a MicroReadingHandler and sends a request whose
 * MicroReadingCallback posts the results back to it. The handler then replaces or extends items
 * and sets the list tag that the scroll listener checks before it asks for the next page. The
 * fields are package-private so those helper classes can read and change them directly, and items
 * is the one list the adapter draws from.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Bundle;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.FindMicroReadingItem;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MicroReadingFragment extends Fragment {
    MicroReadingAdapter adapter;
    TextView footerText;
    ProgressBar footerProgress;
    PageScrollCallback callback = null;
    Context context = null;
    View footerView = null;
    Handler handler = null;
    /**
     * Holds the first visible position from the previous scroll event, which is passed to callback
     * as the old value.
     */
    int lastFirstVisible = 0;
    PullToRefreshListView listView = null;
    /**
     * A refresh clears and refills this list, and a load-more appends to it.
     */
    List<FindMicroReadingItem> items = new ArrayList<>();

    public MicroReadingFragment(PageScrollCallback pageScrollCallback) {
        this.callback = pageScrollCallback;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup vParent, Bundle savedInstanceState) {
        this.context = vParent.getContext();
        View view = inflater.inflate(R.layout.fragment_find, vParent, false);
        // The footer is inflated on its own and added before setAdapter, which older ListView
        // versions require for footers.
        this.footerView = inflater.inflate(R.layout.layout_footer, null);
        this.footerText = (TextView) this.footerView.findViewById(R.id.ptr_text);
        this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.ptr_progress);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.ptr_listview);
        this.listView.addFooterView(this.footerView);
        this.adapter = new MicroReadingAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new MicroReadingScrollListener(this));
        this.listView.refreshListener = new MicroReadingRefreshListener(this);
        this.listView.setOnItemClickListener(new MicroReadingItemClickListener(this));
        // The first view creation starts a refresh-type load at offset 0, unless items were
        // already loaded.
        loadIfEmpty();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops pending result messages so the handler does not update views that are being torn
        // down.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public final void loadIfEmpty() {
        if (this.items.isEmpty()) {
            loadPage(0, 1);
        }
    }

    /**
     * start is the item offset sent with the request, and msgType becomes arg1 of the result
     * message (1 refresh, 3 load more). A new handler replaces the old one on every call.
     */
    void loadPage(int start, int msgType) {
        this.handler = new MicroReadingHandler(this);
        MicroReadingCallback requestCallback = new MicroReadingCallback(this, msgType);
        RequestHelper.request(this.context, requestCallback, "http://apps.findfeed.example/tpfind/find?find_cateid=1&start=" + start, 0, true, true);
    }

    final class MicroReadingAdapter extends BaseAdapter {
        private MicroReadingFragment fragment = MicroReadingFragment.this;

        private MicroReadingAdapter() {
        }

        private FindMicroReadingItem getItemAt(int position) {
            return this.fragment.items.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragment.items == null ? 0 : this.fragment.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View currentView;
            FindMicroReadingItem item = getItemAt(position);
            // Every fourth row (positions 0, 4, 8 and so on) uses the big-picture layout and the
            // item's big image, and the other rows use the small layout.
            if (position % 4 == 0) {
                // A new view is inflated on every call and convertView is ignored, so a view built
                // with the other layout is never rebound.
                currentView = View.inflate(this.fragment.context, R.layout.list_item_find_bigpic, null);
            } else {
                currentView = View.inflate(this.fragment.context, R.layout.list_item_find, null);
            }
            MicroReadingViewHolder viewholder = new MicroReadingViewHolder(currentView);
            if (position % 4 == 0) {
                ImageLoaderUtil.getImageLoader().display(item.getBigImg(), viewholder.image);
            } else {
                ImageLoaderUtil.getImageLoader().display(item.getImg(), viewholder.image);
            }
            // A text field is filled only when the layout has that view and the value is
            // non-empty. Otherwise the layout's own text stays.
            if (!(viewholder.source == null || StringUtils.isEmpty(item.getSource()))) {
                viewholder.source.setText(item.getSource());
            }
            if (!(viewholder.info == null || StringUtils.isEmpty(item.getInfo()))) {
                viewholder.info.setText(item.getInfo());
            }
            if (!(viewholder.title == null || StringUtils.isEmpty(item.getTitle()))) {
                viewholder.title.setText(item.getTitle());
            }
            // shareNum is not null-checked, so both layouts must contain tv_share_num. The share
            // count is formatted into the find_share string.
            viewholder.shareNum.setText(String.format(this.fragment.context.getString(R.string.find_share), item.getShareNum()));
            return currentView;
        }
    }

    /**
     * Looks up a row's views once. A view that is missing from the inflated layout is left null.
     */
    static final class MicroReadingViewHolder {
        public TextView shareNum;
        public TextView info;
        public TextView source;
        public TextView title;
        public ImageView image;

        public MicroReadingViewHolder(View convertView) {
            this.image = (ImageView) convertView.findViewById(R.id.iv_temp);
            this.title = (TextView) convertView.findViewById(R.id.tv_title);
            this.info = (TextView) convertView.findViewById(R.id.tv_info);
            this.shareNum = (TextView) convertView.findViewById(R.id.tv_share_num);
            this.source = (TextView) convertView.findViewById(R.id.tv_source);
        }
    }
}
