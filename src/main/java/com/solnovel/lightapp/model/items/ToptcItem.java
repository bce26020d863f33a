/*
 * Holds a topic entry's param, title, image URL and link URL behind getters and setters, and is
 * Serializable.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;

public class ToptcItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String param;
	private String title;
	private String imgurl;
	private String toptcurl;

	public String getImgurl() {
		return imgurl;
	}

	/**
	 * Appends the fixed suffix "695.jpg" to imgurl, e.g. "a/b_" becomes "a/b_695.jpg". A null
	 * imgurl yields "null695.jpg".
	 */
	public String getMinImgurl() {
		return imgurl + "695.jpg";
	}

	public String getParam() {
		return param;
	}

	public String getTitle() {
		return title;
	}

	public String getToptcurl() {
		return toptcurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToptcurl(String toptcurl) {
		this.toptcurl = toptcurl;
	}

}
