/*
 * Holds account queries, logout and the app's self-update flow. Account methods read the user from
 * the application context, so a context must be set first, either by the public constructor or by
 * isVip or logout. The update flow is a chain of static steps on one shared instance: checkUpdate
 * starts a background check, showUpdatePrompt offers the new version, confirmDownload opens the
 * progress dialog and starts the download thread, and installApk hands the file to the system
 * installer. The dialogs, progress views, handler and cancelled flag are the state these steps
 * share.
 */
package com.solnovel.lightapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.model.items.Update;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * 账号（当前用户、退出登录）与应用自身的版本更新（检查、提示、下载、安装）
 */
public final class LoginManager {

	/**
	 * fetchUpdate fetches this URL; a null body becomes an IOException carrying this URL as its
	 * message, passed to NetworkException.fromException.
	 */
	private static final String UPDATE_URL = "http://apps.example/client/update";
	private static LoginManager instance;

	Context context;
	Update updateInfo;
	int currentVersionCode;
	String downloadUrl, updateLog;
	String downloadDir, apkPath, tmpPath;
	String totalSize, downloadedSize;
	int progress;
	boolean cancelled;
	/** 有新版本 */
	boolean hasUpdate;
	Handler handler;
	Dialog checkingDialog, updateDialog, downloadDialog, noticeDialog;
	ProgressBar progressBar;
	TextView progressText;

	public LoginManager(Context context) {
		this.context = context;
		try {
			currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			currentVersionCode = 0;
		}
	}

	/**
	 * Only getInstance uses this; it leaves context null, so user() returns null and
	 * getAccountName returns "" until isVip or logout stores a context.
	 */
	private LoginManager() {
	}

	/**
	 * Creates one shared instance lazily; synchronized so two threads arriving together cannot
	 * each create one. Objects made with the public constructor are separate from it.
	 */
	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	private UserInfo user() {
		return context == null ? null : ((LightAppApplication) context.getApplicationContext()).getUserInfo();
	}

	/** 当前账号（用户 id），未登录时为空 */
	public String getAccountName() {
		UserInfo user = user();
		return user == null ? "" : user.getUserid();
	}

	/** 绑定了手机的登录用户为 VIP */
	public boolean isVip(Context context) {
		this.context = context.getApplicationContext();
		UserInfo user = user();
		// A phone stored as the literal text "null" counts as unbound, so such a user is not VIP,
		// the same as one with an empty phone.
		return user != null && !StringUtils.isEmpty(user.getPhone()) && !"null".equals(user.getPhone());
	}

	/** 退出登录：清除保存的用户，收藏切换为游客；openLogin 时打开登录页 */
	public void logout(Context context, boolean openLogin) {
		this.context = context.getApplicationContext();
		// Other screens read this same "LightAppUserInfo" key to decide whether someone is logged
		// in, as AppInfoActivity's comment button does; the in-memory user is cleared next so both
		// agree.
		PrefsUtil.putString(context, "LightAppUserInfo", "");
		((LightAppApplication) this.context).setUserInfo(null);
		FavoriteStore.switchAccount(context, false);
		if (openLogin) {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	/** 检查更新；showResult 时显示检查中、最新或失败的提示和更新对话框 */
	public static void checkUpdate(LoginManager manager, boolean showResult) {
		// Set before every check; only confirmDownload clears it again, right before a new
		// download thread starts.
		manager.cancelled = true;
		if (showResult) {
			manager.checkingDialog = dialog(manager, R.layout.dialog_progress);
		}
		new UpdateCheckThread(manager, new UpdateCheckHandler(manager, showResult)).start();
	}

	static Update fetchUpdate() throws NetworkException {
		String body = HttpUtil.get(UPDATE_URL);
		if (body == null) {
			throw NetworkException.fromException(new IOException(UPDATE_URL));
		}
		// A parse failure is wrapped like a missing body, so callers handle a single exception
		// type.
		try {
			return Update.parse(body);
		} catch (IOException e) {
			throw NetworkException.fromException(e);
		}
	}

	/** 检查中的对话框关闭后置空 */
	static void setCheckingDialog(LoginManager manager, Dialog dialog) {
		manager.checkingDialog = dialog;
	}

	static void setHasUpdate(LoginManager manager, boolean hasUpdate) {
		manager.hasUpdate = hasUpdate;
	}

	/** 新版本提示：更新日志，立即更新或以后再说 */
	static void showUpdatePrompt(LoginManager manager) {
		manager.updateDialog = dialog(manager, R.layout.dialog_new_ver_notice);
		((TextView) manager.updateDialog.findViewById(R.id.update_log)).setText(manager.updateLog);
		manager.updateDialog.findViewById(R.id.update_confirm).setOnClickListener(new ConfirmOnClickListener(manager));
		manager.updateDialog.findViewById(R.id.update_later).setOnClickListener(new HideOnClickListener(manager));
	}

	/** 下载对话框（进度、取消），开始下载安装包 */
	static void confirmDownload(LoginManager manager) {
		// The dialog, progress views, handler and cleared cancelled flag are all in place before
		// the download thread starts.
		manager.downloadDialog = dialog(manager, R.layout.dialog_update_progress);
		manager.progressBar = (ProgressBar) manager.downloadDialog.findViewById(R.id.update_progress);
		manager.progressText = (TextView) manager.downloadDialog.findViewById(R.id.update_progress_text);
		manager.downloadDialog.findViewById(R.id.update_cancel).setOnClickListener(new CheckUpdateClickListener(manager));
		manager.handler = new DownloadHandler(manager);
		manager.cancelled = false;
		new Thread(new ApkDownloader(manager)).start();
	}

	/** 0 已是最新版本，1 检查失败 */
	static void showCheckMessage(LoginManager manager, int type) {
		manager.noticeDialog = dialog(manager, R.layout.dialog_latest_or_fail);
		((TextView) manager.noticeDialog.findViewById(R.id.latest_or_fail_message))
				.setText(type == 0 ? R.string.update_latest : R.string.update_failed);
		manager.noticeDialog.findViewById(R.id.latest_or_fail_ok).setOnClickListener(new DismissOnClickListener(manager));
	}

	static void installApk(LoginManager manager) {
		File apk = new File(manager.apkPath);
		if (!apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The context may be the application context, and starting an activity from outside an
		// activity needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		manager.context.startActivity(intent);
	}

	private static Dialog dialog(LoginManager manager, int layout) {
		Dialog dialog = new Dialog(manager.context);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}
}
