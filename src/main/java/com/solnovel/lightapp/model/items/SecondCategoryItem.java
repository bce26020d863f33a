/*
 * Holds four public string fields for a second-level category, all null until set.
 */
package com.solnovel.lightapp.model.items;

public class SecondCategoryItem {
	
	public String cateid;
	public String cname;
	public String catename;
	public String code;

}
