/*
 * Carries one task's details as public string fields plus an is_forward flag, and is Serializable
 * so a task can be stored or passed as a whole.
 */
package com.solnovel.lightapp.model.items;

import android.text.TextUtils;

import java.io.Serializable;

public class TaskItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String taskId;

	public String appImageUrl;

	public String appIntro;

	public String url;

	public String sharedCount;

	public String money;

	public String remainMoney;

	public String forwardCount;

	public String appName;

	public String taskUrl;

	public boolean is_forward;
	
	public TaskItem() {
	}

	public TaskItem(String taskId, String appImageUrl, String appIntro, String url, String sharedCount, String money,
			String remainMoney, String forwardCount, String appName, String taskUrl, boolean is_forward) {
		this.taskId = taskId;
		this.appImageUrl = appImageUrl;
		this.appIntro = appIntro;
		this.url = url;
		this.sharedCount = sharedCount;
		this.money = money;
		this.remainMoney = remainMoney;
		this.forwardCount = forwardCount;
		this.appName = appName;
		this.taskUrl = taskUrl;
		this.is_forward = is_forward;
	}

	/**
	 * Expects a non-null TaskItem. The cast is unchecked, so another type throws
	 * ClassCastException, and null throws NullPointerException at task.taskId. Only taskId,
	 * is_forward, sharedCount and remainMoney are compared, with TextUtils.equals treating two
	 * nulls as equal; money, url and the other fields do not matter.
	 */
	@Override
	public boolean equals(Object o) {
		TaskItem task = (TaskItem) o;
		if (TextUtils.equals(taskId, task.taskId) && is_forward == task.is_forward && TextUtils.equals(sharedCount, task.sharedCount)
				&& TextUtils.equals(remainMoney, task.remainMoney)) {
			return true;
		}

		return false;
	}

}
