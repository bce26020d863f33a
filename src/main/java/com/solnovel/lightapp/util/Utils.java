/*
 * Static helpers that hold no state of their own. They cover toasts posted to the main thread, dp
 * conversion, file and storage queries, folders under lightapp/ on external storage, the
 * user-service account calls, share launchers, and parsers from the server's JSON to model items.
 * Most parsers go through parseJsonObject, which maps null or malformed text to null; the list
 * parsers share list(), which takes the top-level list array. Their field reads use optString, so
 * absent keys stay null rather than becoming empty strings.
 */
package com.solnovel.lightapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.widget.Toast;

import com.solnovel.lightapp.model.items.CommentItem;
import com.solnovel.lightapp.model.items.ConfigItem;
import com.solnovel.lightapp.model.items.FindMicroReadingItem;
import com.solnovel.lightapp.model.items.FindPicItem;
import com.solnovel.lightapp.model.items.GroupProductItem;
import com.solnovel.lightapp.model.items.ImageItem;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.ToptcItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.TaskForwardActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's static helpers: toasts, sizes, storage folders, the parsers of the server's JSON,
 * the account calls and sharing.
 */
public class Utils {

	/**
	 * Base of the account calls; fetchUser appends the action and its query.
	 */
	private static final String USER_URL = "http://apps.server.example/user/";

	/** 外部存储上的应用目录 lightapp/&lt;name&gt;，不可用时为 null */
	static File appDir(String name) {
		// mkdirs runs only when the folder is absent and also creates lightapp itself if needed.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "lightapp/" + name);
		return dir.isDirectory() || dir.mkdirs() ? dir : null;
	}

	/**
	 * Returns null for a missing key, where JSONObject.optString would give an empty string.
	 */
	static String optString(JSONObject json, String key) {
		return json.has(key) ? json.optString(key) : null;
	}

	/** Toast，可在任意线程调用 */
	public static void showToast(final Context context, final String text, final int duration) {
		// Toast.makeText needs a Looper thread, so the work is posted to the main looper; the
		// toast appears after this returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		});
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 gives 15.0 + 0.5, so
		// 15, and 3 dp gives 4.5 + 0.5, so 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 递归删除 */
	public static void deleteRecursively(File file) {
		// listFiles is null for a plain file, which ends the recursion. Children are deleted first
		// because File.delete fails on a non-empty folder, and failures are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	public static String getFilePath(Uri uri) {
		// Only file: URIs map straight to a path; a content: URI gives null here and needs
		// queryFilePath.
		return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}

	public static String queryFilePath(Context context, Uri uri) {
		String path = null;
		// Reads the DATA column from the first row; no cursor or no rows gives null, and the
		// cursor is closed before returning.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** 扩展名（不含点） */
	public static String getFileExtension(String path) {
		// A dot before the last slash belongs to a folder, so "a.b/c" gives null, while
		// "dir/pic.jpg" gives "jpg" and "a/b" gives null.
		if (StringUtils.isEmpty(path) || path.lastIndexOf('.') < path.lastIndexOf('/')) {
			return null;
		}
		return path.substring(path.lastIndexOf('.') + 1);
	}

	/** 外部存储总字节数 */
	public static long getStorageTotalSize(Context context) {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// getTotalBytes needs API level 18 or later.
		return stat.getTotalBytes();
	}

	/** 外部存储已用字节数 */
	public static long getStorageUsedSize(Context context) {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Used is the total minus the bytes available to the app, so space held back from apps
		// counts as used.
		return stat.getTotalBytes() - stat.getAvailableBytes();
	}

	/** 在服务器上注册第三方账号，返回服务器的用户 */
	public static UserInfo registerUser(UserInfo user) {
		try {
			// Each field goes through StringUtils.urlEncode; if that throws
			// UnsupportedEncodingException, the result is null like any failed registration.
			return fetchUser("register?channel=" + StringUtils.urlEncode(user.getChannel())
					+ "&unionid=" + StringUtils.urlEncode(user.getUnionid())
					+ "&nickname=" + StringUtils.urlEncode(user.getNickname())
					+ "&headimgurl=" + StringUtils.urlEncode(user.getHeadimgurl())
					+ "&sex=" + StringUtils.urlEncode(user.getSex()));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/** 登录并刷新用户信息，失败为 null */
	public static UserInfo loginUser(UserInfo user) {
		if (user == null) {
			return null;
		}
		// userid and auth are appended as given.
		return fetchUser("login?userid=" + user.getUserid() + "&auth=" + user.getAuth());
	}

	private static UserInfo fetchUser(String path) {
		String body = HttpUtil.get(USER_URL + path);
		// The body must parse as a JSON object. UserInfo is then built from the raw body and kept
		// only if its userid is non-empty, so a reply without a userid gives null.
		if (parseJsonObject(body) == null) {
			return null;
		}
		UserInfo user = new UserInfo(body);
		return StringUtils.isEmpty(user.getUserid()) ? null : user;
	}

	public static void saveUserInfo(Context context, String userJson) {
		PrefsUtil.putString(context, "LightAppUserInfo", userJson);
	}

	public static void openShare(Context context, String title, String url) {
		TaskForwardActivity.share(context, title, "", null, url, null);
	}

	/**
	 * The share text is the intro, or the description when the intro is empty.
	 */
	public static void openShare(Context context, ProductItem item) {
		TaskForwardActivity.share(context, item.getTitle(),
				StringUtils.isEmpty(item.getIntro()) ? item.getDesc() : item.getIntro(),
				item.getImgUrl(), item.getUrl(), null);
	}

	public static void openShare(Context context, String title, String imgUrl, String url) {
		TaskForwardActivity.share(context, title, "", imgUrl, url, null);
	}

	/** 图片保存目录 */
	public static File getPhotoDir() {
		return appDir("photo");
	}

	/** WebView 缓存目录 */
	public static File getWebViewDir() {
		return appDir("webview");
	}

	/** 商品 JSON，不是 JSON 时为 null */
	public static ProductItem parseProductItem(String json) {
		JSONObject obj = parseJsonObject(json);
		return obj == null ? null : product(obj);
	}

	static ProductItem product(JSONObject obj) {
		ProductItem item = new ProductItem(optString(obj, "id"), optString(obj, "title"),
				optString(obj, "intro"), optString(obj, "desc"), optString(obj, "url"),
				optString(obj, "img_url"));
		// scores becomes an int, 0 when absent or not numeric; the two counts stay strings.
		item.setRate(obj.optInt("scores"));
		item.setStarCount(optString(obj, "scorenum"));
		item.setAddCount(optString(obj, "addnum"));
		item.setSiteId(optString(obj, "siteid"));
		item.setPackageName(optString(obj, "package"));
		item.setBigImgUrl(optString(obj, "big_img_url"));
		// False when isOpenFromShortcut is absent.
		item.setOpenFromShortcut(obj.optBoolean("isOpenFromShortcut"));
		return item;
	}

	public static JSONObject parseJsonObject(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/** 商品 JSON 数组 */
	public static List<ProductItem> parseProductArray(String jsonArray) {
		try {
			// An element that isn't an object makes getJSONObject throw, so the result is null
			// rather than a partial list.
			return products(new JSONArray(jsonArray));
		} catch (JSONException e) {
			return null;
		}
	}

	static LinkedList<ProductItem> products(JSONArray array) throws JSONException {
		LinkedList<ProductItem> items = new LinkedList<ProductItem>();
		for (int i = 0; i < array.length(); i++) {
			items.add(product(array.getJSONObject(i)));
		}
		return items;
	}

	static JSONArray list(String json) {
		JSONObject obj = parseJsonObject(json);
		// Null when the JSON is invalid or list is missing or not an array.
		return obj == null ? null : obj.optJSONArray("list");
	}

	/** 卡片分组 */
	public static List<GroupProductItem> parseGroupProductList(String json) {
		JSONArray array = list(json);
		if (array == null) {
			// A missing list gives null here, unlike parseMicroReadingList's empty list.
			return null;
		}
		List<GroupProductItem> groups = new ArrayList<GroupProductItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			GroupProductItem group = new GroupProductItem();
			group.setCateid(optString(obj, "cateid"));
			group.setCatename(optString(obj, "catename"));
			group.setCname(optString(obj, "cname"));
			group.setCode(optString(obj, "code"));
			group.setShowStyle(optString(obj, "showStyle"));
			// optString returns a nested array as its JSON text, which is parsed again; an absent
			// listitem becomes "[]" and so an empty list.
			group.setListitem(parseProductArray(obj.optString("listitem", "[]")));
			group.setCloudApp(obj.optBoolean("isCloudApp"));
			groups.add(group);
		}
		return groups;
	}

	/** 微阅读，失败时为空列表 */
	public static List<FindMicroReadingItem> parseMicroReadingList(String json) {
		List<FindMicroReadingItem> items = new ArrayList<FindMicroReadingItem>();
		JSONArray array = list(json);
		// Testing array in the loop condition turns a bad reply into the empty list without a
		// separate branch.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			FindMicroReadingItem item = new FindMicroReadingItem();
			item.setFindId(optString(obj, "findid"));
			item.setTitle(optString(obj, "title"));
			item.setShowDate(optString(obj, "showDate"));
			item.setSource(optString(obj, "source"));
			item.setInfo(optString(obj, "info"));
			item.setImg(optString(obj, "img"));
			item.setBigImg(optString(obj, "bigImg"));
			item.setHref(optString(obj, "href"));
			item.setShareNum(optString(obj, "shareNum"));
			item.setTimec(optString(obj, "timec"));
			item.setBigPic(optString(obj, "bigPic"));
			items.add(item);
		}
		return items;
	}

	/** 图片分组 */
	public static List<FindPicItem> parsePicList(String json) {
		JSONArray array = list(json);
		if (array == null) {
			return null;
		}
		List<FindPicItem> items = new ArrayList<FindPicItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			FindPicItem item = new FindPicItem();
			item.setCimg(optString(obj, "cimg"));
			item.setMoreurl(optString(obj, "moreurl"));
			item.setCname(optString(obj, "cname"));
			// totalNum defaults to 0; imgList becomes ImageItem entries, and an empty list when
			// the key is absent.
			item.setTotalNum(obj.optInt("totalNum"));
			List<ImageItem> images = new ArrayList<ImageItem>();
			JSONArray imgs = obj.optJSONArray("imgList");
			for (int j = 0; imgs != null && j < imgs.length(); j++) {
				JSONObject img = imgs.optJSONObject(j);
				ImageItem image = new ImageItem();
				image.setTitle(optString(img, "title"));
				image.setFmt(optString(img, "fmt"));
				image.setUrl(optString(img, "url"));
				image.setHref(optString(img, "href"));
				image.setThum(optString(img, "thum"));
				images.add(image);
			}
			item.setImgList(images);
			items.add(item);
		}
		return items;
	}

	/** 评论，失败时为空列表 */
	public static LinkedList<CommentItem> parseCommentList(String json) {
		LinkedList<CommentItem> items = new LinkedList<CommentItem>();
		JSONArray array = list(json);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			CommentItem item = new CommentItem();
			item.setCommentid(optString(obj, "commentid"));
			item.setAppid(optString(obj, "appid"));
			item.setUserid(optString(obj, "userid"));
			item.setNickname(optString(obj, "nickname"));
			item.setScores(obj.optInt("scores"));
			// tm is read as a long, 0 when absent.
			item.setTm(obj.optLong("tm"));
			item.setContent(optString(obj, "content"));
			item.setId(obj.optInt("id"));
			items.add(item);
		}
		return items;
	}

	/** collect/sync 返回的收藏 id（逗号分隔） */
	public static String parseFavoriteIds(String json) {
		JSONObject obj = parseJsonObject(json);
		// Null when the JSON is invalid or d is absent.
		return obj == null ? null : optString(obj, "d");
	}

	/** collect/add|delete 的状态码，无结果为 0 */
	public static int parseStatus(String json) {
		JSONObject obj = parseJsonObject(json);
		// Invalid JSON, a missing e and a non-numeric e all give 0.
		return obj == null ? 0 : obj.optInt("e");
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/** 欢迎图片等配置文件的目录 */
	public static File getConfigDir() {
		return appDir("config");
	}

	/** {"count":..,"item":[商品]} */
	public static List<ProductItem> parseProductList(String json) {
		JSONObject obj = parseJsonObject(json);
		// The item array is required, and an element that isn't an object makes the whole result
		// null.
		if (obj == null || !obj.has("item")) {
			return null;
		}
		try {
			return products(obj.getJSONArray("item"));
		} catch (JSONException e) {
			return null;
		}
	}

	public static ConfigItem parseConfigItem(String json) {
		JSONObject obj = parseJsonObject(json);
		if (obj == null) {
			return null;
		}
		// welcomeImgUrl may be null; without a toptc array the config gets an empty list.
		ConfigItem config = new ConfigItem(optString(obj, "welcomeImgUrl"));
		List<ToptcItem> toptcs = new ArrayList<ToptcItem>();
		JSONArray array = obj.optJSONArray("toptc");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			ToptcItem toptc = new ToptcItem();
			toptc.setImgurl(optString(item, "img_url"));
			toptc.setTitle(optString(item, "toptc_title"));
			toptc.setParam(optString(item, "toptc_param"));
			toptc.setToptcurl(optString(item, "toptc_url"));
			toptcs.add(toptc);
		}
		config.setToptcList(toptcs);
		return config;
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only reads outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while the halved image still covers the request both ways. For
		// example, 4000x3000 for 1000x700 moves to 2 (2000x1500 covers it), then to 4 (1000x750
		// covers it), then stops because 500 < 1000, so the result is 4.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		// Must be reset, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 查询参数编码为 e= 的值 */
	public static String encode(String query) {
		try {
			// Every Java platform supports UTF-8, so the fallback to the raw query is not expected
			// to run.
			return URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return query;
		}
	}

	public static void openLogin(Activity activity, String message, int duration) {
		// The toast is shown only for a non-empty message; the login screen always opens, and the
		// calling activity is not finished.
		if (!StringUtils.isEmpty(message)) {
			showToast(activity, message, duration);
		}
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	/**
	 * Private, so no instances can be made.
	 */
	private Utils() {
	}
}
