/*
 * Holds the data of one listed product: identity, title, texts, image and page URLs, counts,
 * rating and two shortcut flags. canAdd, canOpen and isNeedSecondaryObtainAppInfo decide from
 * which required fields are empty what the item is ready for. getJson renders the fields as a JSON
 * object string cached in mJson. getCloneItem returns a shallow copy that shares every field
 * value, including the cached JSON.
 */
package com.solnovel.lightapp.model.items;

import com.solnovel.lightapp.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductItem implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String mTitle;
	private String mDesc;
	private String mUrl;
	private String mImgUrl;
	private String mBigImgUrl;
	private String mAddCount;
	private String mStarCount;
	private int mRate;
	private String mPackageName;
	private int mIcoRes;
	private String mUniqueId;
	private String mIntro;
	private boolean isAddShortcut = false;
	private boolean isOpenFromShortcut = false;
	private int id;
	private String mSiteId;

	/**
	 * Cache for getJson. No setter clears it, so changing a field after the first getJson call
	 * leaves the old text in place unless isOpenFromShortcut is true.
	 */
	private String mJson;

	public ProductItem() {
	}

	/**
	 * title and url are assigned directly and the rest through setters that only assign; note that
	 * uniqueId, not title, comes first in the parameter list.
	 */
	public ProductItem(String uniqueId, String title, String intro, String desc, String url, String imgUrl) {
		mTitle = title;
		mUrl = url;
		setImgUrl(imgUrl);
		setUniqueId(uniqueId);
		setDesc(desc);
		setIntro(intro);
	}

	/**
	 * True only when uniqueId, title, imgUrl and url are all non-empty by StringUtils.isEmpty;
	 * desc and intro are not checked.
	 */
	public boolean canAdd() {
		if (StringUtils.isEmpty(mUniqueId) || StringUtils.isEmpty(mTitle) || StringUtils.isEmpty(mImgUrl)
				|| StringUtils.isEmpty(mUrl)) {
			return false;
		}
		return true;
	}

	/**
	 * Needs only uniqueId and url, so an item lacking a title or image can be opened even though
	 * canAdd rejects it.
	 */
	public boolean canOpen() {
		if (StringUtils.isEmpty(mUniqueId) || StringUtils.isEmpty(mUrl)) {
			return false;
		}
		return true;
	}

	/**
	 * Object.clone makes a shallow copy; the catch would leave obj null, but Object.clone only
	 * throws that exception for classes that are not Cloneable.
	 */
	@Override
	protected Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return obj;
	}

	public String getAddCount() {
		return mAddCount;
	}

	public String getBigImgUrl() {
		return mBigImgUrl;
	}

	/**
	 * Public way to reach the protected clone; callers cast the result back to ProductItem.
	 */
	public Object getCloneItem() {
		return clone();
	}

	public String getDesc() {
		return mDesc;
	}

	public int getIcoRes() {
		return mIcoRes;
	}

	public int getId() {
		return id;
	}

	public String getImgUrl() {
		return mImgUrl;
	}

	public String getIntro() {
		return mIntro;
	}

	/**
	 * Built once, then cached in mJson. When opened from a shortcut it is rebuilt on every call,
	 * so that flag is always current. A value from setJson is returned unchanged until then. Values
	 * are escaped as JSON strings; null fields become the text "null" inside quotes, e.g.
	 * "desc":"null".
	 */
	public String getJson() {
		if (mJson == null || isOpenFromShortcut) {
			// scores and isOpenFromShortcut are written as quoted strings, e.g. a rate of 4 gives
			// "scores":"4" and the flag gives "isOpenFromShortcut":"true". The id key carries
			// mUniqueId, not the int id field, and bigImgUrl, packageName and icoRes are left out.
			mJson = "{\"id\":" + JSONObject.quote(String.valueOf(mUniqueId)) + ",\"img_url\":" + JSONObject.quote(String.valueOf(mImgUrl))
					+ ",\"title\":" + JSONObject.quote(String.valueOf(mTitle)) + ",\"desc\":" + JSONObject.quote(String.valueOf(mDesc))
					+ ",\"scores\":\"" + mRate + "\",\"scorenum\":" + JSONObject.quote(String.valueOf(mStarCount))
					+ ",\"addnum\":" + JSONObject.quote(String.valueOf(mAddCount)) + ",\"intro\":" + JSONObject.quote(String.valueOf(mIntro))
					+ ",\"url\":" + JSONObject.quote(String.valueOf(mUrl)) + ",\"siteid\":" + JSONObject.quote(String.valueOf(mSiteId))
					+ ",\"isOpenFromShortcut\":\"" + isOpenFromShortcut + "\"}";
		}
		return mJson;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public int getRate() {
		return mRate;
	}

	public String getSiteId() {
		return mSiteId;
	}

	public String getStarCount() {
		return mStarCount;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUniqueId() {
		return mUniqueId;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean isAddShortcut() {
		return isAddShortcut;
	}

	/**
	 * An item without a uniqueId never asks for more data. Otherwise it does when title, url or
	 * imgUrl is empty, or when intro and desc are both empty. Example: an item with all fields but
	 * desc needs nothing more, while one missing both desc and intro returns true.
	 */
	public boolean isNeedSecondaryObtainAppInfo() {
		if (StringUtils.isEmpty(mUniqueId)) {
			return false;
		}
		if (StringUtils.isEmpty(mTitle) || StringUtils.isEmpty(mUrl) || StringUtils.isEmpty(mImgUrl)
				|| (StringUtils.isEmpty(mIntro) && StringUtils.isEmpty(mDesc))) {
			return true;
		}
		return false;
	}

	public boolean isOpenFromShortcut() {
		return isOpenFromShortcut;
	}


	public void setAddCount(String addCount) {
		mAddCount = addCount;
	}

	public void setAddShortcut(boolean isAddShortcut) {
		this.isAddShortcut = isAddShortcut;
	}

	public void setBigImgUrl(String bigImgUrl) {
		mBigImgUrl = bigImgUrl;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public void setIcoRes(int icoRes) {
		mIcoRes = icoRes;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		mImgUrl = imgUrl;
	}

	public void setIntro(String intro) {
		mIntro = intro;
	}

	public void setJson(String json) {
		mJson = json;
	}

	public void setOpenFromShortcut(boolean isOpenFromShortcut) {
		this.isOpenFromShortcut = isOpenFromShortcut;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public void setRate(int rate) {
		mRate = rate;
	}

	public void setSiteId(String siteId) {
		mSiteId = siteId;
	}

	public void setStarCount(String starCount) {
		mStarCount = starCount;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setUniqueId(String uniqueId) {
		mUniqueId = uniqueId;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

}
