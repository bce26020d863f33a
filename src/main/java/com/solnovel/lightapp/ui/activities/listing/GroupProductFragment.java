/*
 * Shows a pull-to-refresh list of group products with a load-more footer. onCreateView wires the
 * list, a GroupProductAdapter over the shared products list, a GroupProductHandler,
 * LoadMoreScrollListener and RefreshListener, then starts the first load. loadProducts sends the
 * request with a GroupProductCallback, whose message the handler merges into products and uses to
 * set the footer and the list's tag. The listeners and handler read the package-visible fields
 * directly, so onCreateView must set those fields before any scroll, refresh or reply arrives.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.adapter.GroupProductAdapter;
import com.solnovel.lightapp.callback.PageScrollCallback;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现标签页中的分组产品列表
 */
public final class GroupProductFragment extends Fragment
{
	/** 分页刷新列表 */
	PullToRefreshListView listView;
	/** 分页刷新列表适配器 */
	private GroupProductAdapter adapter;
	/** 功能数据列表 */
	List<GroupProductItem> products = new ArrayList<GroupProductItem>();
	/** 消息Handler */
	Handler handler;
	/** 列表底部小View */
	View footerView;
	/** 底部View的文字提示 */
	TextView footerText;
	/** 底部View中的进度条 */
	ProgressBar footerProgress;
	/** 最后加载到的编号 */
	String lastCateId;
	
	/** Activity通信接口 */
	private PageScrollCallback host;
	
	/**
	 * 构造函数
	 * @param host Activity通信接口
	 */
	public GroupProductFragment(final PageScrollCallback host)
	{
		this.host = host;
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup root, Bundle savedInstanceState)
	{
		final View fragmentView = inflater.inflate(R.layout.layout_group_products, root, false);
		// The footer is inflated without a parent because addFooterView attaches it; its text and
		// progress bar show the load-more state.
		footerView = inflater.inflate(R.layout.layout_footer_view, null);
		footerText = (TextView) footerView.findViewById(R.id.tip_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
		
		listView = (PullToRefreshListView) fragmentView.findViewById(R.id.product_listview);
		listView.addFooterView(footerView);
		adapter = new GroupProductAdapter(products, getActivity(), false, host);
		listView.setAdapter(adapter);
		// The 3 is the page-size threshold: a reply with fewer than 3 items marks the list as
		// having no more data.
		handler = new GroupProductHandler(this, 3, listView, adapter, footerText, footerProgress);

		// 设置加载更多监听器
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		
		// 设置下拉刷新监听器
		listView.refreshListener = new RefreshListener(this);
		
		loadIfEmpty();
		return fragmentView;
	}
	
	/**
	 * 加载分组产品数据
	 * @param start "从哪里开始获取"参数
	 * @param handler Handler对象
	 * @param pageIndex 加载方式：1 首次加载，2 下拉刷新，3 加载更多
	 */
	public final void loadProducts(final String start, final Handler handler, final int pageIndex)
	{
		// 创建回调函数对象
		final RequestHelper.ResultCallback callback = new GroupProductCallback(this, pageIndex, handler);
		// 生成请求URL
		String url = "http://service.example/thecard/index?cardtp_show=game&num=8&pic=1";
		// start is the cateid of the last loaded item when loading more, or empty for a first load
		// or a refresh.
		url += "&start=" + start;
		RequestHelper.request(getActivity(), callback, url, 0, true, false);
	}
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 仅当{@code products}为空时执行一次网络加载
	 */
	public final void loadIfEmpty()
	{
		if (products.isEmpty())
		{
			// An empty start with mode 1 requests the first page.
			loadProducts("", handler, 1);
		}
	}
}
