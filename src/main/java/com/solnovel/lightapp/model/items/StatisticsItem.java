/*
 * Counts clicks, additions to the desktop and clicks from the desktop for one item known by id and
 * type, with an optional siteId. Each counter starts at zero and only rises by one through its
 * no-argument method. equals matches items by id and type alone, so a counter can be found again
 * for the same item.
 */
package com.solnovel.lightapp.model.items;

import com.solnovel.lightapp.util.StringUtils;

public class StatisticsItem {
	private String id;
	private String type;
	private int clickCount = 0;
	private int addDesktopCount = 0;
	private int clickFromDesktopCount = 0;

	private String siteId;

	public StatisticsItem(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public void addDesktopCount() {
		addDesktopCount++;
	}

	public void clickCount() {
		clickCount++;
	}

	public void clickFromDesktopCount() {
		clickFromDesktopCount++;
	}

	/**
	 * Equal only when the other item's id and type are non-empty and match this one's; counters
	 * and siteId are ignored. A null or a non-StatisticsItem argument falls back to Object.equals,
	 * which gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o != null && o instanceof StatisticsItem) {
			StatisticsItem item = (StatisticsItem) o;
			if (!StringUtils.isEmpty(item.getId()) && !StringUtils.isEmpty(item.getType())
					&& item.getId().equals(id) && item.getType().equals(type)) {
				result = true;
			}
		} else {
			result = super.equals(o);
		}
		return result;
	}

	public int getAddDesktopCount() {
		return addDesktopCount;
	}

	public int getClickCount() {
		return clickCount;
	}

	public int getClickFromDesktopCount() {
		return clickFromDesktopCount;
	}

	public String getId() {
		return id;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
