/*
 * Serializable product group: an id, two name fields, a code, a display-style string, a list of
 * ProductItem entries and a cloud-app flag. The list stays null until setListitem is called and
 * the flag starts false. Callers must therefore null-check getListitem before iterating over it.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;
import java.util.List;

/**
 * 分组lst
 */

public class GroupProductItem implements Serializable {

	/**
	 * 产品分组信息
	 */
	private static final long serialVersionUID = -2706039260694558760L;

	/*
	 * 应用分组id
	 */
	private String cateid;

	/*
	 * 分组名
	 */
	private String catename;

	/*
	 * 分组名
	 */
	private String cname;

	/*
	 * 分组编码
	 */
	private String code;

	/*
	 * 展示类型
	 */
	private String showStyle;

	/*
	 * 组内产品列表
	 */
	private List<ProductItem> listitem = null;

	/*
	 * 是否为云端应用
	 */
	private boolean isCloudApp = false;

	public String getCateid() {
		return cateid;
	}

	public String getCatename() {
		return catename;
	}

	public String getCname() {
		return cname;
	}

	public String getCode() {
		return code;
	}

	public List<ProductItem> getListitem() {
		return listitem;
	}

	public String getShowStyle() {
		return showStyle;
	}

	/**
	 * Boolean getter over the field of the same name; setCloudApp is its only writer.
	 */
	public boolean isCloudApp() {
		return isCloudApp;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public void setCatename(String catename) {
		this.catename = catename;
	}

	public void setCloudApp(boolean isCloudApp) {
		this.isCloudApp = isCloudApp;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Stores the caller's list reference itself, so later changes made through that reference show
	 * up in getListitem.
	 */
	public void setListitem(List<ProductItem> listitem) {
		this.listitem = listitem;
	}

	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}

	

}
