/*
 * Describes a card by code, theme, info text and icon id, with flags for whether it is enabled and
 * whether it may be removed. Both flags start true. The five-argument constructor leaves canRemove
 * at true, while the six-argument one sets it from its argument. The code field is written by each
 * constructor's id parameter and by setId, and is read through getCode.
 */
package com.solnovel.lightapp.model.items;

import java.io.Serializable;

public class SpecialCardItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private boolean enable = true;
	private boolean canRemove = true;

	private int iconId;
	private String cardTheme;
	private String cardInfo;
	/**
	 * Package prefix ending in a dot, so appending a simple class name gives a fully qualified
	 * name, e.g. prefix + "Foo".
	 */
	public static final String cardViewPackage = "com.solnovel.lightapp.ui.view.card.";

	public SpecialCardItem() {
	}

	public SpecialCardItem(String id, boolean enable, String cardTheme,
			String cardInfo, int iconId) {
		this.code = id;
		this.enable = enable;
		this.cardTheme = cardTheme;
		this.cardInfo = cardInfo;
		this.iconId = iconId;
	}

	public SpecialCardItem(String id, boolean enable, boolean canRemove,
			String cardTheme, String cardInfo, int iconId) {
		this.code = id;
		this.enable = enable;
		this.canRemove = canRemove;
		this.cardTheme = cardTheme;
		this.cardInfo = cardInfo;
		this.iconId = iconId;
	}
	

	public boolean canRemove() {
		return canRemove;
	}

	public String getCardInfo() {
		return cardInfo;
	}

	public String getCardTheme() {
		return cardTheme;
	}

	public String getCode() {
		return code;
	}

	public int getIconId() {
		return iconId;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setCardTheme(String cardTheme) {
		this.cardTheme = cardTheme;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setId(String id) {
		this.code = id;
	}

}
