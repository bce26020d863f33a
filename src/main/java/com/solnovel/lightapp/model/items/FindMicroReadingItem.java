/*
 * Serializable record of one micro-reading article: title, date, source, summary, link, share
 * count and image addresses, all kept as strings. The two image getters fall back on each other. A
 * caller asking for either the small or the large image therefore gets whichever one is present.
 */
package com.solnovel.lightapp.model.items;

import com.solnovel.lightapp.util.StringUtils;

import java.io.Serializable;

/**
 * 微阅读实体类
 */
public class FindMicroReadingItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String showDate;
	private String source;
	private String info;
	private String img;
	private String bigImg;
	private String href;
	private String shareNum;
	private String timec;
	/**
	 * bigPic is returned as stored, with none of the fallback that bigImg and img get.
	 */
	private String bigPic;
	
	/**
	 * Public, and also reachable through getFindId and setFindId.
	 */
	public String findId;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Returns img when bigImg is empty. If both are empty the result is img, which may itself be
	 * null or "".
	 */
	public String getBigImg() {
		if(StringUtils.isEmpty(bigImg)){
			return img;
		}
		return bigImg;
	}
	public String getBigPic() {
		return bigPic;
	}
	public String getFindId() {
		return findId;
	}
	public String getHref() {
		return href;
	}
	/**
	 * Mirror of getBigImg: an empty img falls back to bigImg, e.g. img null and bigImg "x.jpg"
	 * gives "x.jpg".
	 */
	public String getImg() {
		if(StringUtils.isEmpty(img)){
			return bigImg;
		}
		return img;
	}
	public String getInfo() {
		return info;
	}
	public String getShareNum() {
		return shareNum;
	}
	public String getShowDate() {
		return showDate;
	}
	public String getSource() {
		return source;
	}
	public String getTimec() {
		return timec;
	}
	public String getTitle() {
		return title;
	}
	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}
	public void setFindId(String findId) {
		this.findId = findId;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setTimec(String timec) {
		this.timec = timec;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
