/*
 * Serializable group of pictures shown under one category column. It holds the column image and
 * name, a link for more, the list of ImageItem entries and a total count.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;
import java.util.List;

public class FindPicItem implements Serializable{
	/**
	 * 图说发现  
	 */
	private static final long serialVersionUID = 1L;
	private String cimg;//分类栏目图片
	private String moreurl;
	private List<ImageItem> imgList;
	/**
	 * Public, and also reachable through getCname and setCname.
	 */
	public String cname; //分类栏目名称
	/**
	 * Set on its own and not derived from imgList's size, so the count and the list length can
	 * differ.
	 */
	private int totalNum;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCimg() {
		return cimg;
	}
	public String getCname() {
		return cname;
	}
	public List<ImageItem> getImgList() {
		return imgList;
	}
	public String getMoreurl() {
		return moreurl;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setCimg(String cimg) {
		this.cimg = cimg;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public void setImgList(List<ImageItem> imgList) {
		this.imgList = imgList;
	}
	public void setMoreurl(String moreurl) {
		this.moreurl = moreurl;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
