/*
 * Lists the apps the signed-in user has created, one title and URL per row, with a load-more
 * footer. The adapter reads only appData.myAppList, which other classes in this package fill.
 * onCreate makes that list empty and wires up the adapter and the item-click and scroll listeners.
 * It then calls AnimationFactory.fetchTabs for the first batch, passing 0 and sending replies to
 * handler.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.MyAppItem;
import com.solnovel.lightapp.model.items.MyCreateApps;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的应用：每页 15 个，滚动到底部加载更多，点击打开
 */
public class CreatedAppActivity extends BaseActivity {
    String userId;
    /**
     * Backs the adapter; its list must be non-null before setAdapter, because getCount reads its
     * size.
     */
    MyCreateApps appData = new MyCreateApps();
    List<MyAppItem> apps = new ArrayList<MyAppItem>();
    Handler handler = new CreatedAppHandler(this);
    BaseAdapter adapter;
    ListView listView;
    View footerView;

    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreatedapp);
        UserInfo user = application.getUserInfo();
        // With no signed-in user the screen closes and no list is set up.
        if (user == null) {
            finish();
            return;
        }
        userId = user.getUserid();
        appData.myAppList = new ArrayList<MyAppItem>();
        listView = (ListView) findViewById(R.id.created_app_list);
        footerView = getLayoutInflater().inflate(R.layout.loadmore_footer, null);
        // The footer is added before setAdapter; older ListView versions reject footers added
        // after an adapter is set.
        listView.addFooterView(footerView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return appData.myAppList.size();
            }

            @Override
            public Object getItem(int position) {
                return appData.myAppList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A row is inflated only when no recycled view is offered; a recycled row just has
                // its two texts replaced.
                if (view == null) {
                    view = View.inflate(CreatedAppActivity.this, R.layout.createapp_item, null);
                }
                MyAppItem item = appData.myAppList.get(position);
                ((TextView) view.findViewById(R.id.created_app_title)).setText(item.title);
                ((TextView) view.findViewById(R.id.created_app_url)).setText(item.url);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CreatedAppItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        AnimationFactory.fetchTabs(userId, 0, handler);
    }
}
