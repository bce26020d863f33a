/*
 * Serializable description of one image: a title, a format string, a full-size url, a link and a
 * thumbnail. getThum and getUrl fall back on each other, so either getter returns the other
 * address when its own is empty.
 */
package com.solnovel.lightapp.model.items;

import com.solnovel.lightapp.util.StringUtils;

import java.io.Serializable;

/**
 * 图片描述item
 *
 */
public class ImageItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String title;
	private String fmt;
	private String url;
	private String href;
	private String thum;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getFmt() {
		return fmt;
	}
	public String getHref() {
		return href;
	}
	/**
	 * An empty thum yields url, e.g. thum "" and url "p.jpg" gives "p.jpg". When both are empty,
	 * url is returned as stored.
	 */
	public String getThum() {
		if(StringUtils.isEmpty(thum)){
			return url;
		}
		return thum;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * The same rule the other way round: an empty url yields thum.
	 */
	public String getUrl() {
		if(StringUtils.isEmpty(url)){
			return thum;
		}
		return url;
	}
	public void setFmt(String fmt) {
		this.fmt = fmt;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public void setThum(String thum) {
		this.thum = thum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
