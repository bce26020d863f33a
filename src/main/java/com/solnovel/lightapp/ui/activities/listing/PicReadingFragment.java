/*
 * Shows a paged list of picture groups in a pull-to-refresh list and opens PhotoPagerActivity for
 * images. loadPage creates a PicHandler and sends a request whose PicCallback posts the parsed
 * items back. The handler merges them into items, which PicAdapter holds by reference, and sets
 * the list tag the scroll listener checks before asking for the next page. A row with one image
 * shows it large with its title, and other rows show an image grid with a category name, badge and
 * more button. Creating the view starts no load; loadIfEmpty does.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.adapter.ImageGridAdapter;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.FindPicItem;
import com.solnovel.lightapp.model.items.ImageItem;
import com.solnovel.lightapp.ui.activities.PhotoPagerActivity;
import com.solnovel.lightapp.ui.view.MyGridView;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PicReadingFragment extends Fragment {
    PicAdapter adapter;
    PageScrollCallback callback = null;
    Context context = null;
    View footerView = null;
    TextView footerText;
    ProgressBar footerProgress;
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
    List<FindPicItem> items = new ArrayList<>();

    public PicReadingFragment(PageScrollCallback pageScrollCallback) {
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
        this.footerView = inflater.inflate(R.layout.layout_footer, null);
        this.footerText = (TextView) this.footerView.findViewById(R.id.ptr_text);
        this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.ptr_progress);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.ptr_listview);
        // The footer is added before setAdapter, which older ListView versions require for
        // footers.
        this.listView.addFooterView(this.footerView);
        // The adapter gets the items list itself, so the handler's changes appear after
        // notifyDataSetChanged without a new list being passed.
        this.adapter = new PicAdapter(this.context, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new PicScrollListener(this));
        this.listView.refreshListener = new PicRefreshListener(this);
        this.listView.setOnItemClickListener(new PicItemClickListener(this));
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

    /**
     * Starts a refresh-type load from offset 0 only while nothing is loaded. The view must already
     * exist, because loadPage uses context and the handler writes to listView and the footer.
     */
    public final void loadIfEmpty() {
        if (this.items.isEmpty()) {
            loadPage(0, 1);
        }
    }

    /**
     * start is an item offset, as in MicroReadingFragment; msgType is the request type in the
     * callback.
     */
    void loadPage(int start, int msgType) {
        this.handler = new PicHandler(this);
        RequestHelper.request(this.context, new PicCallback(this, msgType), "http://apps.findfeed.example/tpfind/find?find_cateid=5&start=" + start, 0, true, true);
    }

    /**
     * Builds a JSON array of url objects from the item's images for PhotoPagerActivity, or returns
     * null when there are none. For urls u1 and u2 the loop yields [{"url":"u1"},{"url":"u2"}, and
     * the substring then drops the last comma before the closing bracket is added.
     */
    private static String buildImagesJson(FindPicItem item) {
        if (item.getImgList() == null || item.getImgList().size() <= 0) {
            return null;
        }
        String jsonImgs = "[";
        for (ImageItem imageItem : item.getImgList()) {
            jsonImgs = String.valueOf(jsonImgs) + "{\"url\":\"" + imageItem.getUrl() + "\"},";
        }
        return String.valueOf(jsonImgs.substring(0, jsonImgs.length() - 1)) + "]";
    }

    /**
     * adapterPosition indexes items directly, and imgPosition is the image the pager shows first.
     * A null JSON string is sent as-is when the item has no images.
     */
    public final void openPhotoPager(int adapterPosition, int imgPosition) {
        FindPicItem item = this.items.get(adapterPosition);
        Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
        intent.putExtra("joke_imgs", buildImagesJson(item));
        intent.putExtra("postion", imgPosition);
        startActivity(intent);
    }

    final class PicAdapter extends BaseAdapter {
        PicReadingFragment fragment = PicReadingFragment.this;
        private Context mContext;
        private List<FindPicItem> mItems;

        public PicAdapter(Context context, List<FindPicItem> items) {
            this.mItems = items;
            this.mContext = context;
        }

        private FindPicItem getItemAt(int position) {
            return this.mItems.get(position);
        }

        @Override
        public final int getCount() {
            return this.mItems == null ? 0 : this.mItems.size();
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
            PicViewHolder viewholder;
            FindPicItem vo = getItemAt(position);
            // Rows are recycled through the holder kept in the view's tag, so each branch below
            // sets the visibility of both layouts.
            if (convertView == null) {
                currentView = RelativeLayout.inflate(this.mContext, R.layout.list_item_pics, null);
                viewholder = new PicViewHolder(currentView);
                currentView.setTag(viewholder);
            } else {
                currentView = convertView;
                viewholder = (PicViewHolder) convertView.getTag();
            }
            // getImgList must not be null. A list of exactly one image uses the single-image
            // layout, and any other size, including zero, uses the grid.
            if (vo.getImgList().size() == 1) {
                ImageLoaderUtil.getImageLoader().display(vo.getImgList().get(0).getUrl(), viewholder.image);
                viewholder.image.setOnClickListener(new FindPicTagClickListener(this));
                viewholder.title.setText(vo.getImgList().get(0).getTitle());
                viewholder.singleImageLayout.setVisibility(View.VISIBLE);
                viewholder.gridLayout.setVisibility(View.GONE);
                viewholder.image.setTag(vo);
            } else {
                // A cimg of "hot" takes priority, then list position 1 gets icon_joke, and every
                // other row gets icon_commend.
                if ("hot".equals(vo.getCimg())) {
                    viewholder.badge.setBackgroundResource(R.drawable.icon_hot);
                } else if (position == 1) {
                    viewholder.badge.setBackgroundResource(R.drawable.icon_joke);
                } else {
                    viewholder.badge.setBackgroundResource(R.drawable.icon_commend);
                }
                String categoryName = vo.getCname();
                viewholder.singleImageLayout.setVisibility(View.GONE);
                viewholder.gridLayout.setVisibility(View.VISIBLE);
                // The category text and the more-button listener are set only when the layout has
                // the view and the value is non-empty.
                if (!(viewholder.categoryName == null || StringUtils.isEmpty(categoryName))) {
                    viewholder.categoryName.setText(categoryName);
                }
                if (!(viewholder.moreButton == null || StringUtils.isEmpty(vo.getMoreurl()))) {
                    viewholder.moreButton.setOnClickListener(new FindPicClickListener(this, vo));
                }
                // A new grid adapter is built on each bind, and the grid's click listener receives
                // this row's position.
                ImageGridAdapter adapter = new ImageGridAdapter(PicReadingFragment.this.getActivity(), vo.getImgList());
                viewholder.gridView.setAdapter(adapter);
                viewholder.gridView.setOnItemClickListener(new PositionClickListener(this, position));
            }
            return currentView;
        }
    }

    static final class PicViewHolder {
        public TextView badge;
        public TextView categoryName;
        public MyGridView gridView;
        public ImageView image;
        public LinearLayout gridLayout;

        public View moreButton;
        public RelativeLayout singleImageLayout;
        public TextView title;

        /**
         * setAdjustViewBounds lets the single image keep its drawable's aspect ratio when the view
         * sizes itself.
         */
        public PicViewHolder(View convertView) {
            this.image = (ImageView) convertView.findViewById(R.id.iv_pic);
            this.title = (TextView) convertView.findViewById(R.id.tv_pic_title);
            this.categoryName = (TextView) convertView.findViewById(R.id.tv_category);
            this.badge = (TextView) convertView.findViewById(R.id.tv_badge);
            this.moreButton = (ImageView) convertView.findViewById(R.id.btn_more_image);
            this.gridView = (MyGridView) convertView.findViewById(R.id.gv_image);
            this.singleImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_single_image);
            this.gridLayout = (LinearLayout) convertView.findViewById(R.id.ll_gridview);
            this.image.setAdjustViewBounds(true);
        }
    }
}
