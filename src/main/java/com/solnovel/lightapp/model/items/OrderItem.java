/*
 * Holds one order as public fields with getter and setter pairs, and is Serializable so an order
 * can be stored or passed as a whole. The getters for extra, pid and pname turn null into an empty
 * string, so callers can join them into text without null checks. The other getters return fields
 * as they stand, so getNo and getUserid may still return null.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;

public class OrderItem implements Serializable {

	/**
	 * A fixed serial version keeps serialized orders readable after recompiling, as long as field
	 * changes stay compatible with the stored form.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	public String appid;
	public String appkey;
	public String extra;
	public String no;
	public int pcount;
	public String pid;
	public String pname;
	public float pprice;
	public float price;
	public String userid;
	
	public String getAppid() {
		return appid;
	}
	public String getAppkey() {
		return appkey;
	}
	public String getExtra() {
		return extra == null ? "" : extra;
	}
	public String getNo() {
		return no;
	}
	public int getPcount() {
		return pcount;
	}
	public String getPid() {
		return pid == null ? "" : pid;
	}
	public String getPname() {
		return pname == null ? "" : pname;
	}
	public float getPprice() {
		return pprice;
	}
	public float getPrice() {
		return price;
	}
	public String getUserid() {
		return userid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setPcount(int pcount) {
		this.pcount = pcount;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setPprice(float pprice) {
		this.pprice = pprice;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	

}
