/*
 * Plain holder for one home-page found item. Its public fields are filled either directly after
 * the empty constructor or all at once by the five-argument constructor. Unlike most item classes
 * here, it is not Serializable.
 */
package com.solnovel.lightapp.model.items;

/**
 * 首页找到项
 */
public class FoundItem {

	/**
	 * 首页找到项对应的站点ID
	 */
	public String foundId;

	/**
	 * 首页找到项背面要显示的二维码图片地址
	 */
	public String imageUrl;

	/**
	 * 首页找到项背景图片要显示的文字代号
	 */
	public String code;

	/**
	 * 首页找到项的标题
	 */
	public String theme;

	/**
	 * 标记该找到项是否已经加入到快捷方式
	 */
	public boolean isAddShortcut;
	
	public FoundItem(){
		
	}
	
	/**
	 * The addShortcut argument is stored in isAddShortcut.
	 */
	public FoundItem(String foundId, String imageUrl, 
			String code, String theme, boolean addShortcut){
		this.foundId = foundId;
		this.imageUrl = imageUrl;
		this.code = code;
		this.theme = theme;
		this.isAddShortcut = addShortcut;
	}
}
