/*
 * Serializable wrapper around a public list of MyAppItem that is null until assigned.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;
import java.util.ArrayList;

// 自创应用列表信息
public class MyCreateApps implements Serializable {
	public ArrayList<MyAppItem> myAppList;
}
