/*
 * Holds three strings with plain setters and getters, plus a private active flag that reset sets
 * to false.
 */
package com.fentenix.ui.bank;

/**
 * UI状态
 */
public final class UiState {
	private boolean active;

	private String primary;
	private String secondary;
	private String tertiary;

	/**
	 * Only active is cleared here; the three strings keep whatever values were last set.
	 */
	public final void reset() {
		active = false;
	}

	public final void setPrimary(String primary) {
		this.primary = primary;
	}
	public final String getPrimary() {
		return primary;
	}
	public final void setSecondary(String secondary) {
		this.secondary = secondary;
	}
	public final String getSecondary() {
		return secondary;
	}
	public final void setTertiary(String tertiary) {
		this.tertiary = tertiary;
	}
	public final String getTertiary() {
		return tertiary;
	}

}
