/*
 * Holds one cash withdrawal record's account, money, msg, realname, status, tm, userid and wrid,
 * all as strings behind plain getters and setters.
 */
package com.solnovel.lightapp.model.items;

public class WithdrawCashRecord {
	private String account;
	/**
	 * money is kept as text, so any sum or comparison needs the caller to parse it first, and a
	 * value that is not a number fails at that point.
	 */
	private String money;
	private String msg;
	private String realname;
	/**
	 * status is a free string; this class does not limit it to any set of values.
	 */
	private String status;
	private String tm;
	private String userid;
	private String wrid;

	public String getAccount() {
		return account;
	}

	public String getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}

	public String getRealname() {
		return realname;
	}

	public String getStatus() {
		return status;
	}

	public String getTm() {
		return tm;
	}

	public String getUserid() {
		return userid;
	}

	public String getWrid() {
		return wrid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setWrid(String wrid) {
		this.wrid = wrid;
	}

}
