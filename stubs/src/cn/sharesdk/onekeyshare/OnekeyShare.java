package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.StubSettings;

/**
 * Stand-in for ShareSDK's one-key share screen. It hands the content on to the system's share
 * sheet (ACTION_SEND), then reports the share done on the platform that the stubs settings
 * name (share.platform), or cancelled when none is named (on the first platform offered) or that
 * platform is hidden.
 */
public class OnekeyShare {
	private static final int ACTION_SHARE = 9;
	/** The platforms the share screen offers, in order */
	private static final String[] PLATFORMS = { "SinaWeibo", "QZone", "Wechat", "WechatMoments", "QQ", "Email" };
	private final List<String> hidden = new ArrayList<String>();
	private String title;
	private String text;
	private String imageUrl;
	private String url;
	private PlatformActionListener callback;

	public void addHiddenPlatform(String platform) {
		hidden.add(platform);
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, text).putExtra("imageUrl", imageUrl).putExtra("url", url);
		context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		final String setting = StubSettings.get("share.platform");
		String offered = setting;
		for (int i = 0; offered == null && i < PLATFORMS.length; i++) {
			offered = hidden.contains(PLATFORMS[i]) ? null : PLATFORMS[i];
		}
		final String name = offered;
		if (callback == null) {
			return;
		}
		// The result is posted at once, before anyone picks a target in the chooser; ShareSDK
		// reports only after the share on the chosen platform ends.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (setting == null || hidden.contains(setting)) {
					callback.onCancel(new Platform(name), ACTION_SHARE);
				} else {
					callback.onComplete(new Platform(name), ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}
}
