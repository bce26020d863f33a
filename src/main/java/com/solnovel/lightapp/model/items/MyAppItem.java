/*
 * Serializable record of an app a user created. It holds the user id, column id, title and address
 * as public fields, set directly or by the four-argument constructor.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;

/**
 * 自创应用信息
 */
public class MyAppItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 栏目id
	 */
	public String tabid;

	/**
	 * 轻应用名称
	 */
	public String title;

	/**
	 * 轻应用地址
	 */
	public String url;
	
	public MyAppItem(){
		
	}
	
	public MyAppItem(String userid, String tabid, String title, String url) {
		// Calls Object's constructor and adds no behaviour.
		super();
		this.userid = userid;
		this.tabid = tabid;
		this.title = title;
		this.url = url;
	}

}
