/*
 * Lists shareable tasks above the user's earnings summary. onCreate builds the pull-to-refresh
 * list with a load-more footer, attaches item, scroll and refresh listeners that are given this
 * activity, and starts the first load. loadTasks sends a request through a TaskLoadCallback that
 * carries the refresh type. parseTasks turns a response into TaskItems, and mergeTasks folds a
 * result into the shared tasks list, which TaskAdapter reads directly. onResume refreshes the
 * balance, the earnable amount and the bind-or-special action from the application's current user.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.TaskItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout cashLayout;
	private TextView todayEarnText;
	private TextView balanceText;
	private TextView withdrawText;
	private TextView actionText;
	PullToRefreshListView taskList;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	
	private LightAppApplication app;
	Handler handler;
	TaskAdapter adapter;
	private UserInfo userInfo;
	List<TaskItem> tasks = new ArrayList<TaskItem>();

	/**
	 * Turns a JSON object with a "list" array into TaskItems, copying each field only when its key
	 * exists, so absent keys leave the TaskItem defaults. Returns null when the text is not valid
	 * JSON, when an entry cannot be read, or when there is no "list" key; an empty array gives an
	 * empty list.
	 */
	protected static List<TaskItem> parseTasks(String content)
	{
		try
		{
			JSONObject object = new JSONObject(content);
			if(object.has("list"))
			{
				List<TaskItem> list = new ArrayList<TaskItem>();
				JSONArray array = object.getJSONArray("list");
				for(int i = 0;i < array.length();i++)
				{
					JSONObject item = array.getJSONObject(i);
					TaskItem taskItem = new TaskItem();
					if(item.has("taskid"))
						taskItem.taskId = item.getString("taskid");
					if(item.has("task_icon"))
						taskItem.appImageUrl = item.getString("task_icon");
					if(item.has("info"))
						taskItem.appIntro = item.getString("info");
					if(item.has("url"))
						taskItem.url = item.getString("url");
					if(item.has("share_num"))
						taskItem.sharedCount = item.getString("share_num");
					if(item.has("money"))
						taskItem.money = item.getString("money");
					if(item.has("remain_money"))
						taskItem.remainMoney = item.getString("remain_money");
					if(item.has("forward_count"))
						taskItem.forwardCount = item.getString("forward_count");
					if(item.has("title"))
						taskItem.appName = item.getString("title");
					if(item.has("view_url"))
						taskItem.taskUrl= item.getString("view_url");
					// is_forward is true only for the exact string "1"; "0", "true" or any other
					// value gives false.
					if(item.has("is_forward"))
						taskItem.is_forward = item.getString("is_forward").equals("1");
					list.add(taskItem);
				}
				return list;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * lastId 0 means the first page, so no lastid parameter is sent; for example, lastId 42 with a
	 * user whose id is 7 appends "&lastid=42&uid=7". refreshType travels with the callback so the
	 * result can be merged in the matching way.
	 */
	final void loadTasks(int lastId, int refreshType)
	{
		// A new handler is created on every load and stored on the activity.
		handler = new TaskHandler(this);
		TaskLoadCallback callback = new TaskLoadCallback(this, refreshType);
		String url = "http://apps.tasks.example/task/index?ch=2";
		if(lastId != 0)
			url = url + "&lastid="+lastId;
		if(userInfo != null)
			url = url +"&uid="+ userInfo.getUserid();
		RequestHelper.request(this, callback, url, 0, false, false);
	}

	// Types 1 and 2 replace the task list; type 3 appends tasks whose id is not listed yet
	static void mergeTasks(MyTaskActivity activity, Object result, int code, int refreshType)
	{
		// The result is cast to a List of TaskItem without a type check.
		switch(refreshType)
		{
			case 1:
			case 2:
			{
				List list = (List)result;
				if(activity.tasks.size() > 0)
				{
					for(TaskItem item : (List<TaskItem>)list)
					{
						Iterator<TaskItem> iterator = activity.tasks.iterator();
						while(iterator.hasNext() && !item.equals(iterator.next())) {}
					}
				}
				else
				{
					list.size();
				}
				activity.tasks.clear();
				activity.tasks.addAll(list);
				break;
			}
			case 3:
			{
				List list = (List)result;
				if(activity.tasks.size() > 0)
				{
					for(TaskItem item : (List<TaskItem>)list)
					{
						// Duplicates are found by taskId with a linear scan of the current list;
						// for example, existing ids 5 and 7 with a result of 7 and 9 append only
						// 9. Items appended earlier in this loop are checked too.
						boolean exists = false;
						for(TaskItem existing : activity.tasks)
						{
							if(item.taskId.equals(existing.taskId))
							{
								exists = true;
								break;
							}
						}
						if(!exists)
							activity.tasks.add(item);
					}
					break;
				}
				// When the list is empty, the page is appended as is with no id check, so repeated
				// ids within that page are kept.
				activity.tasks.addAll(list);
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Takes a View so it can serve as a click handler; it only finishes the activity.
	 */
	public void finishTask(View v) {
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch(v.getId())
		{
			// The cash screen and the phone binding screen both start with request code 101.
			case R.id.cash_layout:
				intent = new Intent(this, CashActivity.class);
				startActivityForResult(intent, 101);
				break;
			case R.id.action_text:
				// A user without a phone is sent to bind one, a user with a phone opens the
				// special details screen, and a missing user opens login.
				if(userInfo != null) {
					if(StringUtils.isEmpty(userInfo.getPhone())) {
						intent = new Intent(this, BoundPhoneActivity.class);
						startActivityForResult(intent, 101);
					} else {
						Intent xxx = new Intent(this, SpecialDetailsActivity.class);
						xxx.setData(Uri.parse(""));
						startActivity(xxx);
					}
				} else {
					Utils.openLogin(this, "", 0);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		app = (LightAppApplication)getApplication();
		userInfo = app.getUserInfo();
		balanceText = (TextView)findViewById(R.id.account_balance);
		todayEarnText = (TextView)findViewById(R.id.today_earn_text);
		cashLayout = (LinearLayout)findViewById(R.id.cash_layout);
		cashLayout.setOnClickListener(this);
		withdrawText = (TextView)findViewById(R.id.withdraw_text);
		actionText = (TextView)findViewById(R.id.action_text);
		actionText.setOnClickListener(this);
		taskList = (PullToRefreshListView)findViewById(R.id.task_list);
		// The footer is inflated without a parent, and its text and progress views are kept as
		// fields so other classes in the package can update them.
		footerView = getLayoutInflater().inflate(R.layout.loadmore_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.loadmore_text);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.loadmore_progress);
		taskList.addFooterView(footerView);
		adapter = new TaskAdapter();
		taskList.setAdapter(adapter);
		taskList.setOnItemClickListener(new TaskItemClickListener(this));
		taskList.setOnScrollListener(new TaskScrollListener(this));
		taskList.refreshListener = new TaskRefreshListener(this);
		// For the first load, lastId 0 requests the first page and refresh type 1 replaces the
		// list.
		loadTasks(0, 1);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The user is re-read on each resume, since a login or binding may have happened in a
		// screen started from here.
		userInfo = app.getUserInfo();
		if(userInfo != null) {
			String balance = StringUtils.isEmpty(userInfo.getBalance())?"0.00":userInfo.getBalance();
			balanceText.setText(balance);
			// The earnable amount defaults to "0" rather than "0.00" and is inserted into the
			// today_can_earn format string.
			String todayText = StringUtils.isEmpty(userInfo.getTodayCanEarn())?"0":userInfo.getTodayCanEarn();
			todayEarnText.setText(String.format(getResources().getString(R.string.today_can_earn), todayText));
			// A bound phone switches the texts to the later-withdraw note and the special-time
			// action; otherwise they prompt a first withdrawal and phone binding, the same state
			// shown when there is no user.
			if(!StringUtils.isEmpty(userInfo.getPhone())) {
				withdrawText.setText(R.string.late_withdraw);
				actionText.setText(R.string.special_time);
			} else {
				withdrawText.setText(R.string.tip_withdraw_once);
				actionText.setText(R.string.bind_phone);
			}
		} else {
			balanceText.setText("0.00");
			String todayText = "0";
			todayEarnText.setText(String.format(getString(R.string.today_can_earn), todayText));
			withdrawText.setText(R.string.tip_withdraw_once);
			actionText.setText(R.string.bind_phone);
		}
	}
	
	/**
	 * Reads owner.tasks directly on every call instead of holding a copy, so changes made by
	 * mergeTasks are what the list renders; every item id is 0.
	 */
	final class TaskAdapter extends BaseAdapter
	{
		private MyTaskActivity owner = MyTaskActivity.this;
		public final TaskItem getTask(int index) { return owner.tasks.get(index); }
		@Override
		public final int getCount() { return owner.tasks.size(); }
		@Override
		public final Object getItem(int index) { return getTask(index); }
		@Override
		public final long getItemId(int index)  { return 0L; }

		@Override
		public final View getView(int index, View view, ViewGroup viewgroup)
		{
			TaskItem task = getTask(index);
			// Recycled rows are reused, and every field is set again below so no value from an
			// earlier task remains.
			if(view == null)
			{
				view = View.inflate(owner, R.layout.task_list_item, null);
			}
			ImageView icon = (ImageView)view.findViewById(R.id.app_icon);
			ImageLoaderUtil.getImageLoader().display(task.appImageUrl, icon);
			TextView appName = (TextView) view.findViewById(R.id.app_name);
			appName.setText(task.appName);
			TextView forwardText = ((TextView)view.findViewById(R.id.forward_count));
			forwardText.setText(task.forwardCount + "");
			TextView summaryText = ((TextView)view.findViewById(R.id.app_intro_text));
			summaryText.setText(task.appIntro);
			TextView attendText = (TextView) view.findViewById(R.id.task_attend_text);
			TextView moneyText = (TextView) view.findViewById(R.id.task_money_text);
			TextView unitText = (TextView) view.findViewById(R.id.money_yuan_unit);
			moneyText.setText("" + task.money);
			// A task with no money left shows the attend text instead of the amount; for example,
			// remainMoney "0.00" hides the money and unit, while "3.50" shows them.
			if(0.00f >= Float.valueOf(task.remainMoney))
			{
				moneyText.setVisibility(View.GONE);
				unitText.setVisibility(View.GONE);
				attendText.setVisibility(View.VISIBLE);
			}
			else
			{
				attendText.setVisibility(View.GONE);
				moneyText.setVisibility(View.VISIBLE);
				unitText.setVisibility(View.VISIBLE);
			}
			return view;
		}
	};
}
