/*
 * Search screen with a text box that offers live suggestions, a grid of hot words and a list of
 * past searches. The listener classes in this package hold the fragment and call its
 * package-visible fields and methods, and every search path ends in startSearch. History lives
 * both in the adapter's list and as Gson JSON in preferences, and each change writes to both. Hot
 * words come from the preference cache or a built-in list, while a network request refreshes that
 * cache for later views.
 */
package com.solnovel.lightapp.ui.activities.listing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.SiteNames;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.model.items.SearchHistory;
import com.solnovel.lightapp.ui.activities.ProductListActivity;
import com.solnovel.lightapp.ui.view.LineBreakLayout;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

import java.util.LinkedList;
import java.util.Random;

public final class SearchFragment extends Fragment implements View.OnClickListener {
	/**
	 * refreshHotWords builds hotRows << 2 tags, which is 20 for the value 5.
	 */
	private static int hotRows = 5;
	private TextView tagView;
	LineBreakLayout tagLayout = null;
	private View refreshButton = null;// 刷新搜索词
	private View animatedHeader = null;// 热门header
	EditText searchInput = null;// 搜索输入框
	/**
	 * Row that shows its delete icon, with -1 meaning none. The long-click listener sets it; a
	 * tap, a deletion or a second long press on the same row clears it.
	 */
	int selectedIndex = -1;// 历史记录选中的一条
	/**
	 * Words split on commas from the cache, or the built-in list when the cache is empty.
	 */
	private String[] hotWords;// 热词接口获取的原始数据
	/**
	 * Array the grid draws from. The first refresh fills it from hotWords, and later refreshes
	 * reuse it.
	 */
	private String[] displayedHotWords;
	/**
	 * One-shot flag. It is set before text is written into the box by code, so SearchTextWatcher
	 * skips the suggestion fetch for that change and then clears the flag.
	 */
	boolean suppressSuggest = false;
	/**
	 * Both handlers are built with the fragment, so they post to the looper of the thread that
	 * constructs it.
	 */
	Handler hotHandler = new HotWordsHandler(this);

	TextView searchButton;

	HistoryAdapter historyAdapter;

	private TextWatcher textWatcher = new SearchTextWatcher(this);
	ListView suggestList;
	View suggestLayout;
	View clearButton;
	Handler suggestHandler = new SuggestHandler(this);
	private ListView historyList;

	/**
	 * Sizes a ListView to show every row at once. It measures each adapter view with unspecified
	 * constraints and adds one divider between neighbours; for example, three 40px rows with a 2px
	 * divider give 124px. It does nothing when the list has no adapter.
	 */
	private static void fitListHeight(ListView currentHisList) {
		ListAdapter adapter = currentHisList.getAdapter();
		if (adapter != null) {
			int itemCount = adapter.getCount();// 选项的数量

			int viewHeight = 0;

			for (int idx = 0; idx < itemCount; idx++) { // 统计所有的子选项的总高度
				View optionView = adapter.getView(idx, null, currentHisList);
				optionView.measure(0, 0);// 预估高度
				viewHeight += optionView.getMeasuredHeight();// 统计高度
			}
			// 获取ListView的布局参数
			ViewGroup.LayoutParams layoutParams = currentHisList
					.getLayoutParams();
			// 设置listView最终的高度
			layoutParams.height = viewHeight
					+ currentHisList.getDividerHeight()
					* (adapter.getCount() - 1); // ( + 分割线高度*分割线数量 ) =
												// ListView最终的高度
			currentHisList.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Adds a keyword to both the persisted list and the adapter's list unless it is already
	 * present. The newest entry goes at the end, and each list is capped at 14 entries. The list
	 * height is then recomputed before the view is notified.
	 */
	void saveHistory(final String keyword) {
		SearchHistory history = new SearchHistory();
		final Gson gson = new Gson();
		history.history = SearchFragment.this.loadHistory();
		if (null == history.history)
			history.history = new LinkedList<String>();

		// A duplicate keyword is not moved, so it keeps its old place in the order.
		if (!history.history.contains(keyword))
			history.history.add(keyword);
		// 添加保存或更改该关键字搜索历史

		if (history.history.size() > 14) {// 超过14条时删除最早的一条搜索记录
			history.history.remove(0);
		}

		final String json = gson.toJson(history);

		PrefsUtil.putString(this.getActivity(),
				"lightapp_search_history_wd_cache", json);

		// The adapter's list must be updated on its own, because loadHistory returned a fresh list
		// parsed by Gson rather than the adapter's list.
		if (!historyAdapter.items.contains(keyword))
			// 立刻刷新历史记录
			historyAdapter.items.add(keyword); // 添加保存或更改该关键字搜索历史

		if (historyAdapter.items.size() > 14)
			historyAdapter.items.remove(0);

		SearchFragment.fitListHeight(historyList);
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the history JSON from preferences and returns its list. It returns null when nothing
	 * is stored or the parsed object holds no list, and callers replace null with an empty list.
	 */
	private LinkedList<String> loadHistory() {
		final String json = PrefsUtil.getString(this.getActivity(),
				"lightapp_search_history_wd_cache");

		SearchHistory history = null;
		if (!StringUtils.isEmpty(json)) { // 从配置文件中读出json数据
			history = new Gson().fromJson(json, SearchHistory.class); // 转义成对象
		}
		return history == null ? null : history.history;
	}

	/**
	 * Shows the stored list in reverse, so adapter position 0 is the last and newest entry; with
	 * five items, position 0 reads index 4.
	 */
	public final class HistoryAdapter extends BaseAdapter {
		// 历史搜索记录适配器
		public HistoryAdapter(LinkedList<String> items) {
			this.items = items;
		}

		LinkedList<String> items;

		@Override
		public final int getCount() {
			return this.items.size();
		}

		public final String getHistoryItem(int position) {
			return this.items.get(this.items.size() - 1 - position);
		}

		@Override
		public final Object getItem(int position) {
			return this.getHistoryItem(position);
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			if (null == convertView)
				convertView = View.inflate(SearchFragment.this.getActivity(),
						R.layout.search_history_item, null);

			final TextView displayName = (TextView) convertView
					.findViewById(R.id.history_keyword);

			displayName.setText(this.items.get(this.items.size() - 1 - position));
			final ImageView image_remove_history = (ImageView) convertView
					.findViewById(R.id.image_remove_history); // 删除当前历史记录
			// The icon's tag holds the list index, not the row position, so onClick can remove the
			// entry directly.
			image_remove_history.setTag(this.items.size() - 1 - position);
			// Delete taps go to the fragment's onClick under the image_remove_history id.
			image_remove_history.setOnClickListener(SearchFragment.this);
			// Only the row whose position equals selectedIndex shows the icon. Views are recycled,
			// so both visibility states must be set on every call.
			if (position == SearchFragment.this.selectedIndex) {
				image_remove_history.setVisibility(View.VISIBLE);
			} else {
				image_remove_history.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Binds the views, focuses the search box and opens the keyboard, and wires the listeners. It
	 * then fills the history list and shows hot words from the cache before sending the network
	 * request that refreshes the cache.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater
				.inflate(R.layout.fragment_tag, null);

		tagLayout = (LineBreakLayout) rootView
				.findViewById(R.id.fragment_searching);
		refreshButton = rootView.findViewById(R.id.tag_refresh);// 刷新按钮
		animatedHeader = rootView.findViewById(R.id.hot_wd_header);// 刷新搜索词

		searchInput = (EditText) rootView.findViewById(R.id.search_input);
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();

		final InputMethodManager im = (InputMethodManager) this.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput toggles the keyboard rather than showing it, so the result depends on
		// whether the keyboard is already open.
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 自动弹出输入法

		// init wedget
		this.suggestList = (ListView) rootView.findViewById(R.id.suggest_list);
		this.suggestLayout = rootView.findViewById(R.id.suggest_layout);

		clearButton = rootView.findViewById(R.id.image_clear_input);
		clearButton.setOnClickListener(new ClearClickListener(this));

		searchInput
				.setOnEditorActionListener(new EditorActionListener(this));

		searchInput.addTextChangedListener(textWatcher);
		this.historyList = (ListView) rootView
				.findViewById(R.id.history_search_list);// 搜索历史记录的Listview

		LinkedList<String> history = this.loadHistory();
		if (null == history)
			history = new LinkedList<String>();

		this.historyAdapter = new HistoryAdapter(history);
		this.historyList.setAdapter(historyAdapter);
		// The height must be fixed after the adapter is set, because fitListHeight measures rows
		// through the adapter.
		fitListHeight(historyList);
		this.historyList.setOnItemClickListener(new HistoryItemClickListener(
				this));
		this.historyList
				.setOnItemLongClickListener(new HistoryItemLongClickListener(
						this));

		searchButton = (TextView) rootView.findViewById(R.id.text_cancel_search);
		searchButton.setOnClickListener(this);

		final String cache = PrefsUtil.getString(this.getActivity(),
				"lightapp_search_hot_wd_cache");
		// An empty cache falls back to SiteNames.names. A cached string is split on commas, so
		// "a,b,c" gives three words.
		if (StringUtils.isEmpty(cache))
			this.hotWords = SiteNames.names;
		else
			this.hotWords = cache.split(",");// 从缓存加载热词
		
		// This call must follow the hotWords assignment, because refreshHotWords draws from it on
		// the first run.
		refreshHotWords();

		final HotWordsCallback hotWordsCallback = new HotWordsCallback(this);

		RequestHelper.request(this.getActivity(), hotWordsCallback,
				"http://api.demo.example/union_newscount/keyword", 0, false,
				true);// 从网络加载热词，缓存到本地
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Opens ProductListActivity with a search CategoryItem under the "category" extra. Its params
	 * are unique_id from the device info followed by &w= and the keyword, for example
	 * "unique_id=X&w=shoes". The title is set only while the fragment is attached, because
	 * getResources needs that.
	 */
	public final void startSearch(String keyword) {
		final String pid = SystemUtils.getDeviceInfo(this.getActivity());

		String params = "unique_id=" + pid;
		final CategoryItem item = new CategoryItem(CategoryItem.CTY_SEARCH);
		item.setSearchwd(keyword);
		if (this.isAdded())
			item.setTitle(this.getResources().getString(
					R.string.title_activity_shenma_search));

		params += "&w=" + keyword;

		item.setParam(params);// 设置参数

		final Intent intent = new Intent(this.getActivity(), ProductListActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("category", item);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	/**
	 * Replaces the grid with 20 new TextView tags taken one after another from displayedHotWords,
	 * beginning at a random start. With 30 words the range is 10, so start is 0 to 9 and indices
	 * up to start+19 stay in bounds; with exactly 20 words start is 0. When there are fewer than
	 * 20 words, tags past the end are added without text. Each tag gets the tag value 9 and the
	 * fragment as click listener, and onClick relies on that tag.
	 */
	public final void refreshHotWords() {
		// 显示随机的热词
		if (this.tagLayout.getChildCount() > 0) {
			this.tagLayout.removeAllViews();
		}

		if (null == this.displayedHotWords || this.displayedHotWords.length <= 0) {
			this.displayedHotWords = this.hotWords;
		}

		if (null != this.displayedHotWords && this.displayedHotWords.length > 0) {
			final Random rand = new Random();
			// 热词数量正好等于格子数量时从第一个开始
			final int range = this.displayedHotWords.length - (hotRows << 2);
			int start = range == 0 ? 0 : Math.abs(rand.nextInt() % range);
			for (int i = 0; i < hotRows << 2; i++) {
				// Stops adding tags once the fragment has lost its activity, because a TextView
				// needs a context.
				if (null == this.getActivity())
					break;
				this.tagView = new TextView(this.getActivity());
				if (this.isAdded())
					this.tagView.setTextColor(this.getResources().getColor(
							R.color.httpimgstatuscolor));// 热词字体颜色

				this.tagView.setTextSize(16);
				this.tagView.setPadding(4, 0, 4, 0);
				this.tagView.setBackgroundResource(R.drawable.tag_norem_shape);

				if (displayedHotWords.length > start)
					this.tagView.setText(this.displayedHotWords[start]);
				this.tagView.setTag(9);
				this.tagLayout.addView(this.tagView);
				this.tagView.setOnClickListener(this);
				start += 1;
			}
			// The refresh button's listener is set only here, so the button does nothing until a
			// grid has been built.
			this.refreshButton.setOnClickListener(this);
		}
	}

	/**
	 * Emptying the text also runs SearchTextWatcher, which hides the suggestions and the clear
	 * icon. The button label is reset here as well.
	 */
	public final void clearInput() {
		this.searchInput.setText("");
		if (this.isAdded())
			this.searchButton.setText(this.getResources().getString(
					R.string.input_cancel_text));
	}

	/**
	 * Dispatches on view id. The refresh button starts a rotate and a fade-out, and
	 * AnimationEndListener rebuilds the grid when the fade ends. The cancel/search button closes
	 * the fragment when the box is empty and otherwise saves and searches. The delete icon removes
	 * one history entry. A view that falls through with a non-null tag, such as a hot-word tag,
	 * has its text put in the box and searched.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.tag_refresh: {// 刷新按钮
			this.animatedHeader.startAnimation(AnimationFactory.getInstance()
					.rotateReverse()); // 刷新搜索

			final Animation outAnimation = AnimationFactory.getInstance()
					.fadeOut();
			this.tagLayout.startAnimation(outAnimation);
			// Setting the listener after startAnimation still works, because the animation only
			// advances when the view next draws.
			outAnimation.setAnimationListener(new AnimationEndListener(this));

			break;
		}
		case R.id.text_cancel_search: {// 点击取消或搜索
			if (StringUtils.isEmpty(this.searchInput.getText().toString())) {
				final InputMethodManager imm = (InputMethodManager) this.getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.searchButton.getWindowToken(),
						0);

				// With an empty box, the cancel button closes the search screen by removing this
				// fragment from the activity's fragment manager.
				final android.support.v4.app.FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
				transaction.remove(this);
				transaction.commit();
			} else {
				this.saveHistory(this.searchInput.getText().toString());

				this.startSearch(this.searchInput.getText().toString());
			}

			break;
		}
		case R.id.image_remove_history:// 删除当前一条历史记录
		{
			// The tag holds the list index set in getView, so the matching entry is removed
			// directly.
			final int index = (Integer) view.getTag();

			this.historyAdapter.items.remove(index);
			this.selectedIndex = -1;
			this.historyAdapter.notifyDataSetChanged();

			final SearchHistory history = new SearchHistory();
			final Gson gson = new Gson();

			// The adapter's list is saved as the new stored history, so what is stored matches
			// what is shown.
			history.history = this.historyAdapter.items;

			final String json = gson.toJson(history);
			PrefsUtil.putString(this.getActivity(),
					"lightapp_search_history_wd_cache", json);
			// Returns early so the delete icon, which carries a tag, is not handled as a hot-word
			// tap below.
			return;
		}
		default:
			break;
		}
		if (null != view.getTag()) {
			final String keyword = ((TextView) view).getText().toString();
			// Setting suppressSuggest first keeps the setText below from starting a suggestion
			// fetch.
			this.suppressSuggest = true;
			this.searchInput.setText(keyword);
			this.searchInput.setSelection(keyword.length());
			this.startSearch(keyword);
		}
	}
}
