/*
 * Shows a task's web page and lets the user share the task link through ShareSDK's one-key share
 * panel. onCreate reads the TaskItem from the "task" extra, loads its url and sets up the web and
 * chrome clients and the forward button, each built with this activity. When a share is reported
 * complete, onComplete may send a request that records the forward for the reward. That request
 * goes out only if the task still has money left, a user is signed in and the task has not already
 * been forwarded. updateProgress maps page-load progress onto the progress bar.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.TaskItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.view.CustomWebView;
import com.solnovel.lightapp.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @description 转发任务
 * <p/>
 */
public class TaskForwardActivity extends BaseActivity implements PlatformActionListener {

	private CustomWebView webView = null;
	private ProgressBar progressBar = null;
	private TextView appNameView = null;
	TextView forwardButton = null;
	/**
	 * The placeholders take the task id, user id, auth token and platform name, in that order.
	 * onComplete replaces this field with the formatted result.
	 */
	private String forwardUrlFormat = "http://apps.appcenter.example/task/forward?ch=2&taskid=%1$s&uid=%2$s&auth=%3$s&platform=%4$s";
	/**
	 * Receives the response to the forward-record request sent from onComplete.
	 */
	private RequestHelper.ResultCallback shareCallback = new ForwardCallback(this);
	UserInfo userInfo;
	android.os.Handler resultHandler;
	TaskItem taskItem;

	public TaskForwardActivity() {
		resultHandler = new ForwardResultHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_forward);

		userInfo = application.getUserInfo();

		webView = (CustomWebView) findViewById(R.id.task_webview);
		appNameView = (TextView) findViewById(R.id.app_name);
		forwardButton = (TextView) findViewById(R.id.finish_button);
		forwardButton.setOnClickListener(new ForwardClickListener(this));

		WebSettings settings = webView.getSettings();
		settings.setLoadsImagesAutomatically(true);
		settings.setBlockNetworkImage(false);
		webView.setWebViewClient(new ForwardWebViewClient(this));
		webView.setWebChromeClient(new ForwardChromeClient(this));

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		Intent intent = getIntent();

		if (intent.getSerializableExtra("task") != null) {
			taskItem = (TaskItem) intent.getSerializableExtra("task");
			String url = taskItem.url;
			if (!StringUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}

			appNameView.setText(taskItem.appName);

			// Float.valueOf throws NumberFormatException if remainMoney is not numeric. For
			// example, remainMoney "0.00" gives 0, so the button turns light blue and reads 无偿转发
			// (forward without reward). The same happens with no user, a user without a phone, or
			// a task already forwarded.
			if (0 >= Float.valueOf(taskItem.remainMoney) || userInfo == null || taskItem.is_forward || (userInfo != null && StringUtils.isEmpty(userInfo.getPhone()))) {

				forwardButton.setBackgroundColor(getResources().getColor(R.color.bg_color_light_blue));
				forwardButton.setText("无偿转发");
			}
		} else {
			// Without a task extra there is nothing to show or share, so the activity closes.
			finish();
		}
	}

	@Override
	protected void onResume() {
		webView.resumeWebView();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		webView.pauseWebView();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Cache and child views are cleared before destroy(), because the WebView must not be used
		// after it is destroyed.
		if (webView != null) {
			webView.clearCache(true);
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	// 更新进度条
	public final void updateProgress(int progress) {
		// Below 100 the bar shows the value, so 40 shows 40%. At 100 or more the page is treated
		// as loaded and the bar is hidden, which keeps its layout space.
		if (100 > progress) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return false;
	}

	public void finishTask(View v) {
		finish();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		String platformName = platform.getName();

		UserInfo user = application.getUserInfo();
		//未转发状态
		if (Float.valueOf(taskItem.remainMoney) > 0 && user != null && !taskItem.is_forward) {
			// For example, task 12, user 7, auth "abc" and platform "SinaWeibo" fill the four
			// placeholders in order.
			forwardUrlFormat = String.format(forwardUrlFormat, taskItem.taskId, user.getUserid(), user.getAuth(), platformName);
			RequestHelper.request(this, shareCallback, forwardUrlFormat, 0, false, true);
		}
		StringBuilder msg = new StringBuilder(platformName);
		msg.append("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		String platformName = platform.getName();
		StringBuilder msg = new StringBuilder(platformName);
		msg.append("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		String platformName = platform.getName();
		StringBuilder msg = new StringBuilder(platformName);
		msg.append("取消分享");
	}

	// 拼接用户参数后分享任务链接
	static void shareTask(TaskForwardActivity activity) {
		String taskUrl = activity.taskItem.taskUrl;
		if (activity.userInfo != null) {
			// The URL is expected to already carry a query string. For example, "…?id=5" becomes
			// "…?id=5&uid=7".
			taskUrl = taskUrl + "&uid=" + activity.userInfo.getUserid();
		}
		share(activity, activity.taskItem.appName, activity.taskItem.appIntro, activity.taskItem.appImageUrl, taskUrl, activity);
	}

	public static void share(Context context, String title, String text, String imageUrl, String url, PlatformActionListener callback) {

		// Platforms named here are removed from the share panel.
		String[] hiddenPlatFormNmae = new String[]{"Wechat", "YouDao", "Renren", "Renren", "TencentWeibo", "WechatFavorite", "QQ", "Douban", "Line"};
		// If the title or url is blank, no panel is shown and the callback never fires.
		if (!StringUtils.isBlank(title) && !StringUtils.isBlank(url)) {
			// ShareSDK must be initialised with a context before the OnekeyShare panel is built
			// and shown.
			ShareSDK.initSDK(context);
			OnekeyShare oks = new OnekeyShare();
			//隐藏不必要的平台
			for (String hiddenPlatFormName : hiddenPlatFormNmae) {
				oks.addHiddenPlatform(hiddenPlatFormName);
			}
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
			//设置通知
			oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));

			oks.setTitle(title);
			oks.setTitleUrl(url);
			// 分享文本
			oks.setText(title + "—" + text + "[来自示例云应用] " + url);

			// 图片的网络路径
			oks.setImageUrl(imageUrl);
			oks.setUrl(url);

			oks.setComment(title);
			// 分享此内容的网站名称
			oks.setSite(context.getString(R.string.app_name));
			// 分享此内容的网站地址
			oks.setSiteUrl(url);

			// The callback receives onComplete, onError or onCancel for the platform the user
			// picks.
			oks.setCallback(callback);
			oks.show(context);
		}
	}
}
