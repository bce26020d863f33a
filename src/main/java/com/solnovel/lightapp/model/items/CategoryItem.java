/*
 * Holds one entry of a category list. The entry has an int type from the CTY_ constants, a title
 * and a request parameter. Two further fields are grouped by the existing comments: an image
 * address for TOPTC recommendations and a search word for search entries. The type is fixed at
 * construction and can be changed later with setCategorytype. Every other field stays null until
 * its setter is called.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;

public class CategoryItem implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 分类类型  默认
	 */
	public static int CTY_CLASS = 1;
	/**
	 * 分类类型  搜索
	 */
	public static int CTY_SEARCH = 2;
	/**
	 * 分类类型  收藏
	 */
	public static int CTY_FAV = 3;
	/**
	 * 分类类型  TOPTC
	 */
	public static int CTY_TOPTC = 4;
	/**
	 * 分类类型  云端主控应用
	 */
	public static int CTY_CLOUD_MASTER = 5;
	/**
	 * 分类类型  历史记录
	 */
	public static int CTY_HISTORY_RECORDS = 6;

	/*默认*/
	/** title  */
	private String title;
	/** 请求参数  */
	private String param;
	/** 分类类型 */
	private int categorytype;

	
	/*toptc 推荐*/
	/** 推荐图片地址 */
	private String toptcimgurl;

		
	/*点击搜索*/
	/** 搜索词 */
	private String searchwd;
 	
	
	/**
	 * There is no no-argument constructor, so every instance starts with an explicit type,
	 * normally one of the CTY_ values 1 to 6. Any other int is stored without a check.
	 */
	public CategoryItem(int categorytype){
		this.categorytype = categorytype;
	}
	
	
	public int getCategorytype() {
		return categorytype;
	}

	public String getParam() {
		return param;
	}

	public String getSearchwd() {
		return searchwd;
	}

	public String getTitle() {
		return title;
	}

	
	public String getToptcimgurl() {
		return toptcimgurl;
	}

	public void setCategorytype(int categorytype) {
		this.categorytype = categorytype;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setSearchwd(String searchwd) {
		this.searchwd = searchwd;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToptcimgurl(String toptcimgurl) {
		this.toptcimgurl = toptcimgurl;
	}
	

	
}
