/*
 * Startup configuration: the welcome-screen image address given at construction, the file name
 * derived from it, and a TOPTC list that stays null until setToptcList is called.
 */
package com.solnovel.lightapp.model.items;

import com.solnovel.lightapp.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 *  启动配置item  
 */
public class ConfigItem implements Serializable{
	/** 欢迎画面图片地址 */
	private String welcomeImgUrl;
	/**
	 * Holds the last name computed by getWelcomeImgName; every call to that getter overwrites it.
	 */
	private String welcomeImgName;
	/** TOPTC */
	private List<ToptcItem> ToptcList = null;
	
	public ConfigItem(String welcomeImgUrl){
		this.welcomeImgUrl = welcomeImgUrl;
	}
	
	/**
	 * Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png". With no slash,
	 * lastIndexOf gives -1, so substring(0) returns the whole string. A null imgUrl throws.
	 */
	public static String getNameFromUrl(String imgUrl) {
		int pos = imgUrl.lastIndexOf("/");
		String imgName = imgUrl.substring(pos+1);
		return imgName;
	}
	
	public List<ToptcItem> getToptcList() {
		return ToptcList;
	}

	/**
	 * Recomputes the name on every call. It gives "" when the URL is null or empty, and otherwise
	 * the part after the last slash, by the same rule as getNameFromUrl.
	 */
	public String getWelcomeImgName() {
		welcomeImgName = "";
		if (!StringUtils.isEmpty(welcomeImgUrl))
		{
			int pos = welcomeImgUrl.lastIndexOf("/");
			welcomeImgName = welcomeImgUrl.substring(pos+1);
		}
		return welcomeImgName;
	}

	public String getWelcomeImgUrl() {
		return welcomeImgUrl;
	}

	public void setToptcList(List<ToptcItem> toptcList) {
		ToptcList = toptcList;
	}

	public void setWelcomeImgUrl(String welcomeImgUrl) {
		this.welcomeImgUrl = welcomeImgUrl;
	}
	
}
